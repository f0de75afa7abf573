/*
 * Wraps a RenderScript script and runs its kernel at slot 0 over an allocation of four-channel
 * unsigned 8-bit elements. runKernel rejects any other element type with an exception before the
 * script runs.
 */
package com.galvimex.photobooth;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptC;

public final class RgbaKernelThree extends ScriptC {
  public RgbaKernelThree(RenderScript rs, Resources resources, int resId) {
    super(rs, resources, resId);

    inputElement = Element.U8_4(rs);
  }
  
  public void runKernel(Allocation inputAllocation) {
    final Element inElem = inputAllocation.getType().getElement();
    if (!inElem.isCompatible(inputElement)) {
        throw new RSRuntimeException("Type mismatch with U8_4!");
    }

    // The allocation fills the output argument, with null as input, so the kernel's results land
    // in it directly.
    forEach(0, null, inputAllocation, null, null);
  }
  
  private Element inputElement;
}
