/*
 * A TextView whose width is set after each measure through ScreenUtils, using the screen width
 * read at construction. That width is read again on each configuration change, so a rotation picks
 * up the new value before the next measure.
 */
package com.galvimex.photobooth.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvimex.photobooth.ScreenUtils;

public class TextViewScreenCentered extends TextView {

	private int mWidth;

	public TextViewScreenCentered(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TextViewScreenCentered(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextViewScreenCentered(Context context) {
		super(context);
		init();
	}

	private void init() {
		mWidth = ScreenUtils.getScreenWidth(getContext());
	}

	@Override
	@SuppressLint("WrongCall")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Passes the cached screen width only after the normal measure has run.
		ScreenUtils.setViewWidth(this, mWidth);
	}

	@Override
	@SuppressLint("WrongCall")
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Adds nothing to the standard layout.
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Refreshes the cached width; it takes effect on the next measure pass.
		mWidth = ScreenUtils.getScreenWidth(getContext());
	}
}
