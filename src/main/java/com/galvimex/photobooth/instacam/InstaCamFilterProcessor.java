/*
 * Holds one RenderScript context and ten scripts built on it, and applies the chosen one to a
 * bitmap by copying the bitmap into an allocation, running the script, and copying the result
 * back. The filter number selects the script; numbers outside 0 to 9 leave the pixels unchanged,
 * though they are still copied through.
 */
package com.galvimex.photobooth.instacam;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

import com.galvimex.photobooth.DimenIds;
import com.galvimex.photobooth.PairInvokeKernel;
import com.galvimex.photobooth.PairInvokeScript;
import com.galvimex.photobooth.RgbaKernelFour;
import com.galvimex.photobooth.RgbaKernelOne;
import com.galvimex.photobooth.RgbaKernelThree;
import com.galvimex.photobooth.RgbaKernelTwo;
import com.galvimex.photobooth.RgbaParamKernel;
import com.galvimex.photobooth.RgbaScriptA;
import com.galvimex.photobooth.RgbaScriptB;
import com.galvimex.photobooth.RgbaScriptC;

/**
 * Runs filter number i, one of ten RenderScript scripts, over a bitmap in place. The scripts are
 * the raw ids the GL renderer does not load.
 */
public final class InstaCamFilterProcessor {

    private final RenderScript mRS;
    private final RgbaKernelOne mKernelOne;
    private final RgbaKernelTwo mKernelTwo;
    private final RgbaKernelThree mKernelThree;
    private final RgbaKernelFour mKernelFour;
    private final RgbaParamKernel mParamKernel;
    private final RgbaScriptA mScriptA;
    private final RgbaScriptB mScriptB;
    private final RgbaScriptC mScriptC;
    private final PairInvokeKernel mPairKernel;
    private final PairInvokeScript mPairScript;

    /**
     * Building all ten scripts up front lets applyFilter switch between them without loading
     * anything.
     */
    public InstaCamFilterProcessor(Context context) {
        Resources res = context.getResources();
        // Every script below is created on this one context, so all allocations used with them
        // must come from it too.
        mRS = RenderScript.create(context);
        mKernelOne = new RgbaKernelOne(mRS, res, DimenIds.dimenBorder);
        mKernelTwo = new RgbaKernelTwo(mRS, res, DimenIds.dimenCard);
        mKernelThree = new RgbaKernelThree(mRS, res, DimenIds.dimenFooter);
        mKernelFour = new RgbaKernelFour(mRS, res, DimenIds.dimenIcon);
        mParamKernel = new RgbaParamKernel(mRS, res, DimenIds.dimenThumb);
        mScriptA = new RgbaScriptA(mRS, res, DimenIds.dimenToolbar);
        mScriptB = new RgbaScriptB(mRS, res, DimenIds.dimenGap);
        mScriptC = new RgbaScriptC(mRS, res, DimenIds.dimenLarge);
        mPairKernel = new PairInvokeKernel(mRS, res, DimenIds.dimenRadius);
        mPairScript = new PairInvokeScript(mRS, res, DimenIds.dimenSmall);
    }

    /**
     * The pair scripts write into a second allocation, which is then copied back.
     */
    public void applyFilter(Bitmap bitmap, int filter) {
        // Each call builds a fresh allocation from the bitmap, so nothing carries over between
        // calls except script globals.
        Allocation allocation = Allocation.createFromBitmap(mRS, bitmap);
        switch (filter) {
            case 0: mKernelOne.runKernel(allocation); break;
            case 1: mKernelTwo.runKernel(allocation); break;
            case 2: mKernelThree.runKernel(allocation); break;
            case 3: mKernelFour.runKernel(allocation); break;
            case 4:
                // Set right before each run, so this filter always uses 0.5 and 0.5 whatever the
                // kernel held before.
                mParamKernel.setParams(0.5f, 0.5f);
                mParamKernel.runKernel(allocation);
                break;
            case 5: mScriptA.forEachRgba(allocation); break;
            case 6: mScriptB.forEachRgba(allocation); break;
            case 7: mScriptC.forEachRgba(allocation); break;
            case 8: {
                // Sized and typed from the same bitmap as the input, so the final copyTo matches
                // it.
                Allocation out = Allocation.createFromBitmap(mRS, bitmap);
                mPairKernel.invokePair(allocation, out);
                // After the swap, the result and not the untouched input is what gets copied back.
                allocation = out;
            }
            break;
            case 9: {
                Allocation out = Allocation.createFromBitmap(mRS, bitmap);
                mPairScript.invokePair(allocation, out);
                allocation = out;
            }
            break;
            // Any other number: copyTo writes the unchanged pixels back.
            default:
                break;
        }
        allocation.copyTo(bitmap);
    }
}
