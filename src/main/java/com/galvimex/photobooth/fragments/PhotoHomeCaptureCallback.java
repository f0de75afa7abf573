/*
 * Receives camera results for PhotoHomeFragment. A failed capture shows a short toast. A captured
 * photo is stored in the shared data with its capture time, and the renderer is then asked for a
 * screenshot while a progress dialog is shown.
 */
package com.galvimex.photobooth.fragments;

import android.widget.Toast;

import com.galvimex.photobooth.ColorIds;
import com.galvimex.photobooth.instacam.CameraObserver;

import java.util.Calendar;

final class PhotoHomeCaptureCallback implements CameraObserver {

    final PhotoHomeFragment fragment;

    PhotoHomeCaptureCallback(PhotoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onCaptureResult(boolean result) {
        if (!result) {
            // ColorIds.colorAccent is passed as the string resource id of the toast message.
            Toast.makeText(fragment.getActivity(), ColorIds.colorAccent, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    final public void onPhotoCaptured(byte[] bytes) {
        // The raw bytes stay in mSharedData until SaveScreenshotRunnable clears pictureData after
        // saving.
        fragment.mSharedData.pictureData = bytes;

        Calendar c = Calendar.getInstance();
        fragment.mSharedData.mImageTime = c.getTimeInMillis();

        fragment.mRenderer.takeScreenshot(fragment);
        // The dialog is kept in mSharedData so SaveScreenshotRunnable can dismiss it once the
        // screenshot is saved.
        fragment.mSharedData.mImageProgress = fragment.getProgressDialog(ColorIds.colorDivider);
        fragment.mSharedData.mImageProgress.show();
    }

}
