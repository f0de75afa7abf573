/*
 * Button using the light typeface from TypefaceLoader, applied at the end of each constructor so
 * that every creation path gets the same font.
 */
package com.galvimex.andpsgfotofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.galvimex.andpsgfotofan.FontType;
import com.galvimex.andpsgfotofan.TypefaceLoader;

public class PSGLightButton extends Button {
	
	public PSGLightButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public PSGLightButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PSGLightButton(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Runs after super(), so the light font replaces any typeface set by attributes.
	 */
	private void init(Context context) {
		setTypeface(TypefaceLoader.load(getContext(), FontType.LIGHT));
	}

}
