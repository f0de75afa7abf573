/*
 * Checks the paged My photos list: 50 stored photos load 25 per page, scrolling to the end fetches
 * the next page, an empty page ends paging, and the refresh menu item reloads from the first page
 * while swapping its button for a loader. The second test checks that a user with no photos sees
 * the flipper's empty page until a refresh finds one. scrollToEnd selects the last row, lays out,
 * runs the queued request and lays out again, so the new rows are attached before counts are read.
 */
package com.galvimex.andpsgfotofan.phone;

import static com.galvimex.andpsgfotofan.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.bo.Image;
import com.galvimex.andpsgfotofan.views.ImagesListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Services;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {

	@Test
	public void pagesOfPhotosReloadedByRefresh() throws Exception {
		FotoFanActivity home = launch(false);
		String user = StubServer.get().addUser("supporter", "secret", "s@example.com");
		for (int i = 0; i < 50; i++) StubServer.get().addImage(user, "photo" + i + ".jpg", jpeg(Color.RED));
		home = logIn(home, "supporter", "secret");
		ImagesActivity photos = myPhotos(home);
		ImagesListView list = (ImagesListView) photos.findViewById(R.id.photo_list);
		assertEquals(1 + 25 + 1, list.getCount()); // the header, a page, the loader row
		assertEquals(0, ((ViewFlipper) photos.findViewById(R.id.images)).getDisplayedChild()); // the fragment's root takes its tag's id
		List<String> ids = StubServer.get().imageIds(user);
		assertEquals(ids.get(0), ((Image) list.getItemAtPosition(1)).mongoId);
		assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
		ImageView row = (ImageView) list.getChildAt(1).findViewById(R.id.image);
		Services.await(() -> row.getDrawable() != null);
		layout(); // as wide as the list, its height following the 64x48 image
		assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
		// The 64x48 image makes the height three quarters of the width, so a row 320 wide is 240
		// high; the 1 pixel tolerance allows for rounding.
		assertEquals(row.getWidth() * 48 / 64f, row.getHeight(), 1f);
		scrollToEnd(list);
		// The second page adds the remaining 25 and keeps the loader row, giving 1 + 50 + 1.
		assertEquals(1 + 50 + 1, list.getCount());
		assertEquals(ids.get(49), ((Image) list.getItemAtPosition(50)).mongoId);
		scrollToEnd(list); // an empty third page ends the list and keeps it shown
		assertEquals(1 + 50, list.getCount());
		assertEquals(0, ((ViewFlipper) photos.findViewById(R.id.images)).getDisplayedChild());

		// The refresh and loader items are private fields, read by reflection to check which one
		// is visible.
		MenuItem refresh = ReflectionHelpers.getField(photos, "refreshButton"), loader = ReflectionHelpers.getField(photos, "loaderButton");
		shadowOf(photos).clickMenuItem(R.id.menu_refresh);
		// While the reload is pending the loader replaces the refresh button; they swap back once
		// the request has run.
		assertTrue(loader.isVisible());
		assertFalse(refresh.isVisible());
		layout();
		Services.run();
		layout();
		assertFalse(loader.isVisible());
		assertTrue(refresh.isVisible());
		// Refresh restarts at the first page, so the list is back to one page plus the header and
		// loader rows.
		assertEquals(1 + 25 + 1, list.getCount());
		scrollToEnd(list);
		assertEquals(1 + 50 + 1, list.getCount());
	}

	private static void scrollToEnd(ImagesListView list) throws Exception {
		// Selecting the last row, the loader, is what triggers the next page request.
		list.setSelection(list.getCount() - 1);
		layout();
		Services.run();
		layout();
	}

	@Test
	public void noPhotosShowsTheEmptyPage() throws Exception {
		FotoFanActivity home = launch(false);
		String user = StubServer.get().addUser("supporter", "secret", "s@example.com");
		home = logIn(home, "supporter", "secret");
		ImagesActivity photos = myPhotos(home);
		ViewFlipper flipper = (ViewFlipper) photos.findViewById(R.id.images);
		// Child 1 of the flipper is the empty page; child 0 is the list.
		assertEquals(1, flipper.getDisplayedChild());

		StubServer.get().addImage(user, "photo.jpg", jpeg(Color.RED));
		shadowOf(photos).clickMenuItem(R.id.menu_refresh);
		Services.run();
		layout();
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(1 + 1, ((ImagesListView) photos.findViewById(R.id.photo_list)).getCount());
	}
}
