package com.galvimex.photobooth;

import android.app.Dialog;

/**
 * Plain data holder with public fields; nothing here checks the arrays or values.
 */
public final class RoundedShape {
  public float[] cornerRadii;
  public float mCornerRadius;
  public int segments;
  public float strokeWidth;
  public float shadowX;
  public float shadowY;
  public float[] vertexCoords;
  public byte[] pictureData;
  public long mImageTime;
  public Dialog mImageProgress;
}
