/*
 * Waits for PhotoHomeFragment's renderer to produce a screenshot, checking once a second, then
 * saves it and resets the capture state and the preview.
 */
package com.galvimex.photobooth.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.galvimex.photobooth.WidgetIds;

final class SaveScreenshotRunnable implements Runnable {

    final PhotoHomeFragment fragment;

    SaveScreenshotRunnable(PhotoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void run() {
        Bitmap screenshot = fragment.mRenderer.getScreenshot();
        if (screenshot == null) {
            // Screenshot not ready yet, try again later
            fragment.mHandler.removeCallbacks(fragment.mSaveImageRunnable);
            fragment.mHandler.postDelayed(fragment.mSaveImageRunnable, 1000);
        } else {
            fragment.saveImage(screenshot);
            // recycle frees the pixel memory and the bitmap must not be used afterwards, so
            // saveImage has to be done with it first.
            screenshot.recycle();

            // This clears the dialog and pictureData set by the capture path; the label becomes
            // visible before startPreview, matching PreviewTextureHandler's check.
            fragment.mSharedData.mImageProgress.dismiss();
            fragment.mSharedData.mImageProgress = null;
            fragment.mSharedData.pictureData = null;

            fragment.getView().findViewById(WidgetIds.labelTitle).setVisibility(View.VISIBLE);

            fragment.mCamera.startPreview();
        }
    }

}
