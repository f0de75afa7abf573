package com.galvimex.photobooth;

import android.graphics.SurfaceTexture;

/**
 * Told of each SurfaceTexture the renderer makes in onSurfaceChanged, on the GL thread.
 */
public interface RendererCallback {
  void onSurfaceTextureReady(SurfaceTexture surfaceTexture);
}
