/*
 * Plain holder pairing a caption and a bitmap with an index.
 */
package com.galvimex.photobooth;

import android.graphics.Bitmap;

public final class PhotoEntry {
  public String caption;
  public Bitmap bitmap;
  public int index;
}
