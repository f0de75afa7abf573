// Stands in for the support RenderScript allocation (android.support.v8.renderscript.Allocation):
// it carries a bitmap's ARGB pixels, copied in from and out to bitmaps.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    private final Type type;
    private final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.x * type.y];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation a = new Allocation(new Type(Element.U8_4(rs), bitmap.getWidth(), bitmap.getHeight()));
        bitmap.getPixels(a.pixels, 0, a.type.x, 0, 0, a.type.x, a.type.y);
        return a;
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap bitmap) {
        // Unlike the library, there is no size or format check, and an immutable bitmap is
        // silently skipped.
        if (bitmap.isMutable()) bitmap.setPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }
}
