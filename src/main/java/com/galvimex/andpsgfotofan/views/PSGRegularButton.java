/*
 * Button that always shows the regular typeface from TypefaceLoader, since each constructor ends
 * by applying it, whether the button is inflated from XML or made in code.
 */
package com.galvimex.andpsgfotofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.galvimex.andpsgfotofan.FontType;
import com.galvimex.andpsgfotofan.TypefaceLoader;

public class PSGRegularButton extends Button {
	
	public PSGRegularButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public PSGRegularButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PSGRegularButton(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Runs after super(), so the regular font overrides any typeface from attributes or style.
	 */
	private void init(Context context) {
		setTypeface(TypefaceLoader.load(getContext(), FontType.REGULAR));
	}

}
