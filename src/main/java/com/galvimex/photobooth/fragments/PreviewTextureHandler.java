/*
 * Attaches a newly ready renderer surface texture to PhotoHomeFragment's camera and restarts the
 * preview only when the title label is visible. Failures are shown as a toast on the UI thread.
 */
package com.galvimex.photobooth.fragments;

import android.graphics.SurfaceTexture;
import android.view.View;

import com.galvimex.photobooth.RendererCallback;
import com.galvimex.photobooth.WidgetIds;

final class PreviewTextureHandler implements RendererCallback {

    final PhotoHomeFragment fragment;

    PreviewTextureHandler(PhotoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onSurfaceTextureReady(SurfaceTexture surface) {
        try {
            // The preview is stopped before the texture is swapped in.
            fragment.mCamera.stopPreview();
            fragment.mCamera.setPreviewTexture(surface);

            final View titleLabel = fragment.getView().findViewById(WidgetIds.labelTitle);

            // SaveScreenshotRunnable shows the label again just before it restarts the preview
            // itself, so while the label is hidden this handler leaves the preview stopped.
            if (titleLabel.getVisibility() == View.VISIBLE) {
                fragment.mCamera.startPreview();
            }
        } catch (Exception e) {
            // Posted via runOnUiThread so the toast is created on the UI thread, whatever thread
            // calls this method.
            fragment.getActivity().runOnUiThread(new ShowErrorRunnable(this, e));
        }
    }

}
