package com.galvimex.photobooth;

import android.content.res.Resources;
import android.os.Build;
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
    // CPU_ABI names this process's ABI; an allocation handle packs into 4 bytes in a 32-bit
    // process and into 32 bytes in a 64-bit one.
    FieldPacker fp = new FieldPacker(Build.CPU_ABI.contains("64") ? 64 : 8);
    // The packing order, in and then out, must match the parameter order of the invoked function.
    fp.addObj(in);
    fp.addObj(out);
    invoke(0, fp);
  }
}
