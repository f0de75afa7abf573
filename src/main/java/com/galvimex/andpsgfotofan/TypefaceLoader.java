/*
 * Builds each Typeface from its asset path on first request, then returns that same cached
 * instance.
 */
package com.galvimex.andpsgfotofan;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads each typeface from the assets once and keeps it for later views.
 */
public final class TypefaceLoader {

	private static final Map<FontType, Typeface> sTypefaces = new EnumMap<FontType, Typeface>(FontType.class);

	/**
	 * Synchronized, so two threads asking for one type at once create it only once.
	 */
	public static synchronized Typeface load(Context context, FontType type) {
		Typeface typeface = sTypefaces.get(type);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), type.path);
			sTypefaces.put(type, typeface);
		}
		return typeface;
	}
}
