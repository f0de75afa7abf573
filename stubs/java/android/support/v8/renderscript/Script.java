// Stands in for the support RenderScript script base (android.support.v8.renderscript.Script):
// kernels and invokes run nothing, so allocations keep their pixels.
package android.support.v8.renderscript;

public class Script {

    public static final class LaunchOptions {
    }

    protected void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
    }

    protected void invoke(int slot, FieldPacker v) {
    }
}
