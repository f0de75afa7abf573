/*
 * Loads a RenderScript script from a raw resource and runs kernel slot 0 with an RGBA byte
 * allocation as its output and no input allocation.
 */
package com.galvimex.photobooth;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptC;

public final class RgbaScriptB extends ScriptC {

    private Element rgbaElement;


    public RgbaScriptB(RenderScript rs, Resources resources, int resId) {
        super(rs, resources, resId);
        rgbaElement = Element.U8_4(rs);
    }

    public final void forEachRgba(Allocation rgbaData) {
        // Throws RSRuntimeException for any element type other than 4 unsigned bytes, so the
        // kernel never starts.
        if (!rgbaData.getType().getElement().isCompatible(rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(0, (Allocation)null, rgbaData, null, null);
    }
}
