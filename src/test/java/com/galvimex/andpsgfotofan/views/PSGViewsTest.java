/*
 * Checks that every custom text view on the home screen and its open menu uses the typeface of its
 * font kind. Views of one kind share one typeface, the four kinds use four distinct ones, and each
 * draws a sample string at a width different from the default paint. collect walks the whole
 * window tree and records the typeface of each kind.
 */
package com.galvimex.andpsgfotofan.views;

import static org.junit.Assert.*;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andpsgfotofan.AppDriver;
import com.galvimex.andpsgfotofan.FontType;
import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PSGViewsTest {

	/** The home's logo and its menu hold each kind of PSG view; each shows the font of its kind, drawn unlike the default. */
	@Test
	public void psgViewsShowTheirFont() throws Exception {
		FotoFanActivity home = AppDriver.launch(false);
		AppDriver.tap(home, R.id.logo);
		Map<FontType, Typeface> seen = new HashMap<>();
		collect(home.getWindow().getDecorView(), seen);
		assertEquals(4, seen.size());
		assertEquals(4, seen.values().stream().distinct().count());
		Paint plain = new Paint(), font = new Paint();
		for (Typeface typeface : seen.values()) {
			font.setTypeface(typeface);
			// A different width for the same text shows the typeface really changes drawing, not
			// just the object held.
			assertNotEquals(plain.measureText("Fotofan Paris"), font.measureText("Fotofan Paris"), 0.01f);
		}
	}

	/**
	 * Walks the view tree depth first. The kind is the first capitalised word after the prefix in
	 * the class name, upper-cased to match a FontType constant, so a class named PSGBoldTextView
	 * would give BOLD.
	 */
	private static void collect(View view, Map<FontType, Typeface> seen) {
		String name = view.getClass().getSimpleName();
		if (name.startsWith("PSG")) {
			FontType kind = FontType.valueOf(name.replaceAll("PSG([A-Z][a-z]+).*", "$1").toUpperCase());
			Typeface shown = ((TextView) view).getTypeface();
			// getOrDefault hands back the view's own typeface for a kind not yet seen, so the
			// first view of each kind always passes and later ones must share that same instance.
			assertSame(name, seen.getOrDefault(kind, shown), shown);
			seen.put(kind, shown);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), seen);
		}
	}
}
