// Stands in for the support RenderScript type (android.support.v8.renderscript.Type): a 2D size of
// elements.
package android.support.v8.renderscript;

public class Type {

    final int x;
    final int y;
    private final Element element;

    Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    public Element getElement() {
        return element;
    }
}
