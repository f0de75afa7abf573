/*
 * Turns pinch gestures into scale changes on the renderer's selected overlay, keeping the finger
 * span from the previous event in lastSpan.
 */
package com.galvimex.photobooth;

import android.view.ScaleGestureDetector;

final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  final PhotoBoothRenderer renderer;

  private float lastSpan;

  PinchZoomListener(PhotoBoothRenderer renderer) {
    this.renderer = renderer;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    lastSpan = detector.getCurrentSpan();
    return true;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    boolean result = false;

    if (renderer.mSelectedOverlay != null) {
      final float currentSpan = detector.getCurrentSpan();

      // Takes the ratio of the previous span to the current one. Spreading the fingers from 200 to
      // 250 gives 0.8, and dividing scaleRatio by 0.8 multiplies it by 1.25.
      renderer.mSelectedOverlay.scaleX = lastSpan / currentSpan;
      renderer.mSelectedOverlay.scaleRatio /= renderer.mSelectedOverlay.scaleX;

      lastSpan = currentSpan;
      result = true;
    }

    return result;
  }
}
