/*
 * Owns one framebuffer and the single texture used as its color target, or a texture filled from a
 * bitmap. allocate first frees earlier objects through reset, then creates both and records the
 * size. After that, bindFramebuffer makes the target current with a matching viewport, and
 * attachTexture attaches the texture to whichever framebuffer is bound. Every call needs a current
 * GL context on the calling thread.
 */
package com.galvimex.photobooth;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public final class RenderTarget {
  /**
   * The values -1 and an empty array mean nothing is allocated, and reset returns the target to
   * this state.
   */
  private int framebufferId = -1;
  private int[] textureIds = new int[0];
  
  private int mHeight;
  private int mWidth;

  public final void bindFramebuffer() {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    GLES20.glViewport(0, 0, mWidth, mHeight);
  }
  
  public final void attachTexture() {
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, textureIds[0], 0);
  }
  
  /**
   * Replaces the texture in slot 0 with a new one and leaves it bound; width and height are not
   * updated from the bitmap.
   */
  public final void uploadBitmap(final Bitmap bitmap) {
    // The delete count is the array length, so the initial empty array deletes nothing.
    GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
    textureIds = new int[1];
    GLES20.glGenTextures(1, textureIds, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    // Nearest filtering when shrinking and linear when enlarging. No mipmaps are generated, and
    // this minification filter does not need them.
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
  }
  
  public final int getHeight() {
    return mHeight;
  }
  
  public final int getTextureId() {
    // Throws ArrayIndexOutOfBoundsException while no texture exists: before allocate or
    // uploadBitmap, or after reset.
    return textureIds[0];
  }
  
  public final int getWidth() {
    return mWidth;
  }

  public final void allocate(int width, int height, boolean external) {
    reset();
    
    mWidth = width;
    mHeight = height;
    
    final int[] frameBuffers = new int[1];
    GLES20.glGenFramebuffers(1, frameBuffers, 0);
    framebufferId = frameBuffers[0];

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    textureIds = new int[1];
    GLES20.glGenTextures(1, textureIds, 0);

    // The target is chosen once, because every later bind and parameter call must use the same
    // target the texture was first bound to.
    final int TARGET = external == true ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
    for (int texture : textureIds) {
      GLES20.glBindTexture(TARGET, texture);
      GLES20.glTexParameteri(TARGET, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(TARGET, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      GLES20.glTexParameteri(TARGET, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
      GLES20.glTexParameteri(TARGET, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      
      // External textures get their storage from the producer, so only 2D textures are allocated here
      if (TARGET == GLES20.GL_TEXTURE_2D) {
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth,
            mHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
      }
    }
  }
  
  public final void reset() {
    GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
    GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
    
    framebufferId = -1;
    textureIds = new int[0];
    
    mHeight = 0;
    mWidth = 0;
  }
}
