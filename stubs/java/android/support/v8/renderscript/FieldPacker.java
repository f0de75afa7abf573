// Stands in for the support RenderScript argument packer (android.support.v8.renderscript.FieldPacker):
// the packed values are not used by the stand-in scripts.
package android.support.v8.renderscript;

public class FieldPacker {

    public FieldPacker(int len) {
    }

    public void addF32(float v) {
    }

    public void addObj(Allocation obj) {
    }
}
