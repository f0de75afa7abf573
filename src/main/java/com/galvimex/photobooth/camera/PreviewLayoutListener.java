/*
 * One-shot layout listener. On the parent's first global layout, it pins the measured size into
 * the parent's layout params, starts the preview, and sets layoutReady, so later onResume calls go
 * straight to startPreview.
 */
package com.galvimex.photobooth.camera;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CameraPreview preview;

    PreviewLayoutListener(CameraPreview cameraPreview) {
        preview = cameraPreview;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        final ViewTreeObserver obs = preview.parentLayout.getViewTreeObserver();
        // Removed first, so the layout pass that setLayoutParams triggers below does not run this
        // again.
        obs.removeGlobalOnLayoutListener(this);
        final int width = preview.parentLayout.getMeasuredWidth();
        final int height = preview.parentLayout.getMeasuredHeight();
        ViewGroup.LayoutParams params = preview.parentLayout.getLayoutParams();
        params.height = height;
        params.width = width;
        preview.parentLayout.setLayoutParams(params);
        preview.startPreview();
        // Set whether or not startPreview succeeded.
        preview.layoutReady = true;
    }
}
