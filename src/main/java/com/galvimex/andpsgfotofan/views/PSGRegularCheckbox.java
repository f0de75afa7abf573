/*
 * CheckBox whose label uses the regular typeface. Each constructor calls init, so checkboxes from
 * layouts and from code get the same font.
 */
package com.galvimex.andpsgfotofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.galvimex.andpsgfotofan.FontType;
import com.galvimex.andpsgfotofan.TypefaceLoader;

public class PSGRegularCheckbox extends CheckBox {
	
	public PSGRegularCheckbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public PSGRegularCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PSGRegularCheckbox(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Called after the superclass constructor, so this replaces any typeface the attributes set.
	 */
	private void init(Context context) {
		setTypeface(TypefaceLoader.load(getContext(), FontType.REGULAR));
	}

}
