// Stands in for the support RenderScript compiled script (android.support.v8.renderscript.ScriptC):
// the bitcode resource is not loaded.
package android.support.v8.renderscript;

import android.content.res.Resources;

public class ScriptC extends Script {

    protected ScriptC(RenderScript rs, Resources resources, int resourceID) {
    }
}
