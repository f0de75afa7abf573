/*
 * Wraps a RenderScript script loaded from a raw resource, launching kernel slot 0 over an
 * allocation of four unsigned bytes per cell, used only as output.
 */
package com.galvimex.photobooth;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptC;

public final class RgbaScriptC extends ScriptC {

    private Element rgbaElement;


    public RgbaScriptC(RenderScript rs, Resources resources, int resId) {
        super(rs, resources, resId);
        rgbaElement = Element.U8_4(rs);
    }

    public final void forEachRgba(Allocation rgbaData) {
        // An incompatible element type throws before any launch, so mismatched data never reaches
        // the kernel.
        if (!rgbaData.getType().getElement().isCompatible(rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(0, (Allocation)null, rgbaData, null, null);
    }
}
