/*
 * Button that sets the bold typeface from TypefaceLoader on itself in every constructor, so
 * instances inflated from XML and built in code render alike.
 */
package com.galvimex.andpsgfotofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.galvimex.andpsgfotofan.FontType;
import com.galvimex.andpsgfotofan.TypefaceLoader;

public class PSGBoldButton extends Button {
	
	public PSGBoldButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public PSGBoldButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PSGBoldButton(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Runs after super(), so this typeface replaces any typeface applied from XML attributes.
	 */
	private void init(Context context) {
		setTypeface(TypefaceLoader.load(getContext(), FontType.BOLD));
	}

}
