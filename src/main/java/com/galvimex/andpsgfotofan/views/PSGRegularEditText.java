/*
 * EditText showing typed and hint text in the regular typeface. The font is applied by init at the
 * end of every constructor, covering both XML and code creation.
 */
package com.galvimex.andpsgfotofan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galvimex.andpsgfotofan.FontType;
import com.galvimex.andpsgfotofan.TypefaceLoader;

public class PSGRegularEditText extends EditText {
	
	public PSGRegularEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public PSGRegularEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PSGRegularEditText(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Runs after super(), so the regular font takes precedence over any typeface from XML
	 * attributes.
	 */
	private void init(Context context) {
		setTypeface(TypefaceLoader.load(getContext(), FontType.REGULAR));
	}

}
