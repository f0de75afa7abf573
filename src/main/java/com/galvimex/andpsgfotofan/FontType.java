/*
 * Maps each typeface to its asset path, which TypefaceLoader reads to build and cache the
 * Typeface.
 */
package com.galvimex.andpsgfotofan;

/**
 * The app's typefaces, each with its file in the assets.
 */
public enum FontType {
	BOLD("fonts/Bold.ttf"),
	INLINE("fonts/Inline.ttf"),
	LIGHT("fonts/Light.ttf"),
	REGULAR("fonts/Regular.ttf");

	final String path;

	FontType(String path) {
		this.path = path;
	}
}
