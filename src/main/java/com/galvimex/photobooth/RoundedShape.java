package com.galvimex.photobooth;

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
}
