package com.galvimex.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

	private static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		for (int x = 280; x >= 40; x -= 20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 40, y, 0));
		AppDriver.idle();
	}

	private static CheckableRelativeLayout item(HorizontalListView list, int i) {
		return (CheckableRelativeLayout) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(i);
	}

	private static void assertSelected(HorizontalListView list, int selected, int count) {
		for (int i = 0; i < count; i++) {
			assertEquals(i == selected, item(list, i).isChecked());
			assertEquals(i == selected ? View.VISIBLE : View.INVISIBLE, item(list, i).findViewById(WidgetIds.fab).getVisibility());
		}
	}

	/** Filter step: the filters row scrolls under a swipe, a tap selects that filter; the frames row does the same. */
	@Test
	public void filterStepListsScrollAndTakeTaps() throws Exception {
		FotoFanActivity home = AppDriver.launch(false);
		File photo = new File(home.getFilesDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		home.startNextActivity(photo.getPath());
		AppDriver.idle();
		shadowOf(home).clickMenuItem(WidgetIds.frameContainer);
		AppDriver.idle();
		HorizontalListView filters = (HorizontalListView) home.findViewById(WidgetIds.buttonClear);
		assertSelected(filters, 0, 10);
		swipeLeft(filters);
		assertTrue(filters.getScrollX() > 0);
		item(filters, 3).performClick();
		AppDriver.idle();
		assertSelected(filters, 3, 10);

		AppDriver.tap(home, WidgetIds.buttonCapture);
		HorizontalListView frames = (HorizontalListView) home.findViewById(WidgetIds.buttonRedo);
		item(frames, 5).performClick();
		AppDriver.idle();
		assertSelected(frames, 5, 7);
	}

	/** A change the adapter reports rebuilds the row (items added, dropped, changed); a tap then reports the item's new position. */
	@Test
	public void rowFollowsAdapterAndTapsGivePosition() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalListView list = new HorizontalListView(screen, null);
		List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
		ArrayAdapter<String> adapter = new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, items);
		list.setAdapter(adapter);
		int[] tapped = { -1 };
		list.setOnItemClickListener((parent, view, position, id) -> tapped[0] = position);
		items.remove(0);
		items.add("d");
		items.add("e");
		adapter.notifyDataSetChanged();
		android.view.ViewGroup row = (android.view.ViewGroup) list.getChildAt(0);
		assertEquals(4, row.getChildCount());
		assertEquals("e", ((TextView) row.getChildAt(3)).getText());
		items.subList(1, 4).clear();
		adapter.notifyDataSetChanged();
		assertEquals(1, row.getChildCount());
		assertEquals("b", ((TextView) row.getChildAt(0)).getText());
		row.getChildAt(0).performClick();
		assertEquals(0, tapped[0]);
	}
}
