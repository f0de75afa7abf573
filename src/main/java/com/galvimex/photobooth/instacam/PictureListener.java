/*
 * Implementers get no frame data or arguments through this one-method callback.
 */
package com.galvimex.photobooth.instacam;

/**
 * Told on the GL thread once the renderer has read the requested frame.
 */
public interface PictureListener {
  void onPictureTaken();
}
