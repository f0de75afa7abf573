/*
 * Gets the outcome of each InstaCamCamera capture, then the JPEG bytes on success.
 */
package com.galvimex.photobooth.instacam;

/**
 * Told whether a capture worked and, when it did, given the JPEG bytes.
 */
public interface CameraObserver {
  void onCaptureResult(boolean result);

  void onPhotoCaptured(byte[] bytes);
}
