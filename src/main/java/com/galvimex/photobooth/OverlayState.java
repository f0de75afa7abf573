/*
 * Mutable position, scale and rotation of one overlay, with both scale factors starting at one.
 */
package com.galvimex.photobooth;

public final class OverlayState {
  public TexturedQuad content;
  
  public float mX = 0;
  public float mY = 0;
  public float scaleX = 1;
  public float rotation = 0;
  public float scaleRatio = 1;
}
