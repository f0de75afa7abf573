// Stands in for the support RenderScript element (android.support.v8.renderscript.Element): only the
// four-unsigned-byte RGBA element exists.
package android.support.v8.renderscript;

public class Element {

    private static final Element u8_4 = new Element();

    /**
     * rs is ignored and one instance serves every context, unlike the library's per-context
     * element.
     */
    public static Element U8_4(RenderScript rs) {
        return u8_4;
    }

    public boolean isCompatible(Element e) {
        return e == this;
    }
}
