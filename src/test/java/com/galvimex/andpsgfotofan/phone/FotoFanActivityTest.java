/*
 * Checks the home screen on first launch: the camera home and menu fragments are in place, the
 * logo opens the sliding menu in its logged-out state, and opening the tutorial marks the first
 * launch as done.
 */
package com.galvimex.andpsgfotofan.phone;

import static com.galvimex.andpsgfotofan.AppDriver.*;
import static org.junit.Assert.*;

import android.view.View;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.fragments.MenuFragment;
import com.galvimex.photobooth.fragments.PhotoHomeStandardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FotoFanActivityTest {

	@Test
	public void firstLaunchShowsTutorialOverTheCameraHome() throws Exception {
		FotoFanActivity home = launch(true);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.photo_container) instanceof PhotoHomeStandardFragment);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.menu_fragment) instanceof MenuFragment);
		assertFalse(home.getSlidingMenu().isMenuShowing());
		tap(home, R.id.logo);
		assertTrue(home.getSlidingMenu().isMenuShowing());
		assertEquals(View.VISIBLE, home.findViewById(R.id.header_info_no_connected).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.header_info_connected).getVisibility());
		// The first_launch value stays 0 until the tutorial activity is created, and creating it
		// sets the value to 1.
		assertEquals(0, prefs().getInt("first_launch", 0));
		open(InfoActivity.class);
		assertEquals(1, prefs().getInt("first_launch", 0));
	}
}
