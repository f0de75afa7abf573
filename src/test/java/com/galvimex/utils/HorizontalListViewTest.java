/*
 * Robolectric tests of HorizontalListView. One runs the app through AppDriver with a generated
 * photo, swipes the row and taps an item that began past its right edge. The other builds the view
 * alone over an ArrayAdapter and checks that the row follows adapter changes and reports tap
 * positions. In both, the items sit in one ViewGroup, the list's first child.
 */
package com.galvimex.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvimex.andpsgfotofan.AppDriver;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;
import com.galvimex.photobooth.WidgetIds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

	/**
	 * Drags left at mid-height: a down at x 300, thirteen moves from 280 to 40 stamped t + 300 -
	 * x, so 20 ms apart, and an up at t + 300.
	 */
	private static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		for (int x = 280; x >= 40; x -= 20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 40, y, 0));
		AppDriver.idle();
	}

	/**
	 * True when the drawable state holds state_checked, which works for any view, Checkable or
	 * not.
	 */
	private static boolean checked(View view) {
		return StateSet.stateSetMatches(new int[] { android.R.attr.state_checked }, view.getDrawableState());
	}

	/** Filter step: the filters row scrolls under a swipe and a tap on an item brought into view selects it; the frames button shows checked. */
	@Test
	public void filterStepListsScrollAndTakeTaps() throws Exception {
		FotoFanActivity home = AppDriver.launch(false);
		// startNextActivity needs the path of an existing image, and a blank 300×300 JPEG serves.
		File photo = new File(home.getFilesDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		home.startNextActivity(photo.getPath());
		AppDriver.idle();
		shadowOf(home).clickMenuItem(WidgetIds.frameContainer);
		AppDriver.idle();
		HorizontalListView filters = (HorizontalListView) home.findViewById(WidgetIds.buttonClear);
		ViewGroup row = (ViewGroup) filters.getChildAt(0);
		View last = row.getChildAt(row.getChildCount() - 1);
		assertTrue(last.getRight() > filters.getWidth());
		swipeLeft(filters);
		// A positive scrollX means the swipe moved the content left.
		assertTrue(filters.getScrollX() > 0);
		last.performClick();
		AppDriver.idle();
		for (int i = 0; i < row.getChildCount(); i++) {
			assertEquals(row.getChildAt(i) == last, checked(row.getChildAt(i)));
			assertEquals(row.getChildAt(i) == last, row.getChildAt(i).findViewById(WidgetIds.fab).getVisibility() == View.VISIBLE);
		}
		assertTrue(checked(home.findViewById(WidgetIds.buttonGallery)));
		// The checked state moves from WidgetIds.buttonGallery to WidgetIds.buttonCapture.
		AppDriver.tap(home, WidgetIds.buttonCapture);
		assertTrue(checked(home.findViewById(WidgetIds.buttonCapture)));
		assertFalse(checked(home.findViewById(WidgetIds.buttonGallery)));
	}

	/** A change the adapter reports rebuilds the row (items added, dropped, changed); a tap then reports the item's new position. */
	@Test
	public void rowFollowsAdapterAndTapsGivePosition() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// The view is never attached or laid out, so only its children and their text are checked.
		HorizontalListView list = new HorizontalListView(screen, null);
		List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
		ArrayAdapter<String> adapter = new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, items);
		list.setAdapter(adapter);
		int[] tapped = { -1 };
		list.setOnItemClickListener((parent, view, position, id) -> tapped[0] = position);
		// The list a, b, c becomes b, c, d, e before a single notifyDataSetChanged.
		items.remove(0);
		items.add("d");
		items.add("e");
		adapter.notifyDataSetChanged();
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		assertEquals(4, row.getChildCount());
		assertEquals("e", ((TextView) row.getChildAt(3)).getText());
		// The third child shows d, so the tap reports 2, its current position.
		row.getChildAt(2).performClick();
		assertEquals(2, tapped[0]);
		// subList(1, 4) holds c, d and e; clearing it leaves b, and the same row object shrinks to
		// one child.
		items.subList(1, 4).clear();
		adapter.notifyDataSetChanged();
		assertEquals(1, row.getChildCount());
		assertEquals("b", ((TextView) row.getChildAt(0)).getText());
	}
}
