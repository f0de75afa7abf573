/*
 * TextView set in the inline typeface. Each of its three constructors applies the font through
 * init, covering inflation from XML as well as creation in code.
 */
package com.galvimex.andpsgfotofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvimex.andpsgfotofan.FontType;
import com.galvimex.andpsgfotofan.TypefaceLoader;

public class PSGInlineTextView extends TextView {
	
	public PSGInlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public PSGInlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PSGInlineTextView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Because this runs after the superclass constructor, it wins over any typeface from XML
	 * attributes.
	 */
	private void init(Context context) {
		setTypeface(TypefaceLoader.load(getContext(), FontType.INLINE));
	}

}
