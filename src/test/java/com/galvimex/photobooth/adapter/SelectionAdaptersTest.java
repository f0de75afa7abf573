/*
 * Checks the selection rules of three list adapters: the border list keeps at most one choice and
 * clears it on a second tap, the filter list always marks one row and falls back to the first, and
 * the overlay list keeps any number of choices. marks renders every row and turns its checked
 * state into a string of 1s and 0s. On the way it asserts that each row's visible mark and its
 * checked state agree.
 */
package com.galvimex.photobooth.adapter;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.galvimex.photobooth.DrawableIds;
import com.galvimex.photobooth.PhotoEntry;
import com.galvimex.photobooth.WidgetIds;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which rows the filter, border and overlay lists mark as chosen. */
@RunWith(RobolectricTestRunner.class)
public class SelectionAdaptersTest {

	/**
	 * Three drawable ids give each image adapter three rows.
	 */
	private static final ArrayList<Integer> IDS = new ArrayList<>(Arrays.asList(DrawableIds.drawableSticker, DrawableIds.drawableArrow, DrawableIds.drawableCheck));

	/** One character a row: 1 when checked with its mark shown, 0 when neither. */
	private static String marks(BaseAdapter adapter) {
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		String marks = "";
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are built fresh with no convertView, so each one reflects the adapter's current
			// selection.
			View row = adapter.getView(i, null, parent);
			boolean shown = row.findViewById(WidgetIds.fab).getVisibility() == View.VISIBLE;
			assertEquals(shown, ((Checkable) row).isChecked());
			marks += shown ? "1" : "0";
		}
		return marks;
	}

	@Test
	public void bordersHaveAtMostOneAndTappingItAgainClearsIt() {
		SingleSelectImageAdapter borders = new SingleSelectImageAdapter(IDS);
		assertEquals("000", marks(borders));
		// Choosing row 2 after row 1 moves the single choice; toggleSelection returns whether the
		// tapped row ends up selected.
		assertTrue(borders.toggleSelection(1));
		assertTrue(borders.toggleSelection(2));
		assertEquals("001", marks(borders));
		assertFalse(borders.toggleSelection(2));
		assertEquals("000", marks(borders));
	}

	@Test
	public void filtersAlwaysMarkOneFallingBackToTheFirst() {
		ArrayList<PhotoEntry> entries = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			PhotoEntry e = new PhotoEntry();
			e.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
			entries.add(e);
		}
		SingleSelectBitmapAdapter filters = new SingleSelectBitmapAdapter(entries);
		// With nothing chosen the first filter is marked. Deselecting row 2 returns false and
		// falls back to row 0, and toggling row 0 itself also returns false but keeps it marked.
		assertEquals("100", marks(filters));
		assertTrue(filters.toggleSelection(2));
		assertEquals("001", marks(filters));
		assertFalse(filters.toggleSelection(2));
		assertEquals("100", marks(filters));
		assertFalse(filters.toggleSelection(0));
		assertEquals("100", marks(filters));
	}

	@Test
	public void overlaysKeepSeveralAndDropOnlyTheTappedOne() {
		MultiSelectImageAdapter overlays = new MultiSelectImageAdapter(IDS);
		assertTrue(overlays.toggleSelection(2));
		assertTrue(overlays.toggleSelection(0));
		assertEquals("101", marks(overlays));
		// Clearing row 2 leaves row 0 chosen, so overlays drop only the tapped row.
		assertFalse(overlays.toggleSelection(2));
		assertEquals("100", marks(overlays));
	}
}
