/*
 * A plain mutable record of one stacked overlay: its bitmap, its resource id, and the centre,
 * scale and radian rotation that build its draw matrix.
 */
package com.galvimex.photobooth.views;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.galvimex.photobooth.gesture.Vector2D;

public final class StackImageItem {
	public Bitmap bitmap;
	public int resourceId;
	public Matrix matrix;
	public Vector2D position = new Vector2D(0, 0);
	public int width = 0;
	public int height = 0;
	public float initialScale = 1;
	public float rotation = 0;
	public float scale = 1;
}
