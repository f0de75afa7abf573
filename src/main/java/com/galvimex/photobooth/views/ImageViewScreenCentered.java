/*
 * An ImageView whose width is set after each measure through ScreenUtils, using the screen width
 * read at construction and read again on every configuration change, such as a rotation.
 */
package com.galvimex.photobooth.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galvimex.photobooth.ScreenUtils;

public class ImageViewScreenCentered extends ImageView {
    private void init() {
        mWidth = ScreenUtils.getScreenWidth(getContext());
    }

    private int mWidth;

    public ImageViewScreenCentered(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ImageViewScreenCentered(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewScreenCentered(Context context) {
        super(context);
        init();
    }

    @Override
    @SuppressLint("WrongCall")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes the cached screen width only after the normal measure has run, so it acts on that
        // measured result.
        ScreenUtils.setViewWidth(this, mWidth);
    }
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	mWidth = ScreenUtils.getScreenWidth(getContext());
    }
}
