/*
 * Wraps a RenderScript script whose kernel at slot 0 writes into an allocation of four-channel
 * unsigned 8-bit elements, after the element type has been checked. setParams passes two floats to
 * the script beforehand through an invokable function.
 */
package com.galvimex.photobooth;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptC;

public final class RgbaParamKernel extends ScriptC {
  public RgbaParamKernel(RenderScript rs, Resources resources, int resId) {
    super(rs, resources, resId);

    inputElement = Element.U8_4(rs);
  }
  
  public void runKernel(Allocation inputAllocation) {
    final Element inElem = inputAllocation.getType().getElement();
    if (!inElem.isCompatible(inputElement)) {
        throw new RSRuntimeException("Type mismatch with U8_4!");
    }

    forEach(0, null, inputAllocation, null, null);
  }

  public void setParams(float a, float b) {
    // Eight bytes hold the two 32-bit floats, which are packed in order and sent to the invokable
    // function at slot 4.
    FieldPacker fp = new FieldPacker(8);
    fp.addF32(a);
    fp.addF32(b);
    invoke(4, fp);
  }
  
  private Element inputElement;
}
