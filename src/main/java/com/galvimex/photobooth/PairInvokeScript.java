package com.galvimex.photobooth;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptC;

/**
 * Calls one invokable function in the script with two allocations.
 */
public final class PairInvokeScript extends ScriptC {
  public PairInvokeScript(RenderScript rs,  Resources resources, int resId) {
    super(rs, resources, resId);
  }

  public void invokePair(Allocation in, Allocation out) {
    FieldPacker fp = new FieldPacker(8);
    // The packing order, in and then out, must match the parameter order of the invoked function.
    fp.addObj(in);
    fp.addObj(out);
    invoke(0, fp);
  }
}
