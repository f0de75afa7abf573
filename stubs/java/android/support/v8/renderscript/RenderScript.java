// Stands in for the support RenderScript context (android.support.v8.renderscript.RenderScript):
// plain, nothing runs natively.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }
}
