/*
 * Plain holder of public, uninitialized fields: raw picture bytes, float settings and matrices, a
 * time value and a dialog reference.
 */
package com.galvimex.photobooth;

import android.app.Dialog;

public final class RoundedShape {
  public float[] aspectRatioPreview;
  public float mCornerRadius;
  public int filter;
  public float brightness;
  public float contrast;
  public float saturation;
  public float[] orientationMatrix;
  public byte[] pictureData;
  public long mImageTime;
  public Dialog mImageProgress;
}
