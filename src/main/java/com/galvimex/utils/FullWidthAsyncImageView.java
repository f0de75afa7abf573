/*
 * onMeasure takes the width the parent offers and derives the height from the drawable's intrinsic
 * ratio. Without a drawable of known width, it measures as a plain AsyncImageView.
 */
package com.galvimex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.galvimex.asyncimageview.AsyncImageView;

/**
 * An AsyncImageView as wide as its parent allows, its height following the image's aspect ratio.
 */
public class FullWidthAsyncImageView extends AsyncImageView {

	public FullWidthAsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		// An intrinsic width of -1 (no size) or 0 would give a negative height or divide by zero,
		// so those cases fall back to the default measure.
		if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The spec's size is used whatever its mode. For example, width 1080 and a 640x480 image
		// give 1080*480/640 = 810, and multiplying before dividing keeps integer precision.
		setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
	}
}
