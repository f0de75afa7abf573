/*
 * menuShown requires both that the menu fragment's view is visible and that the sliding menu
 * reports itself open. The home is toggled through its action bar logo and the About screen
 * through toggle. The second test recreates the activity to check that the open or closed state
 * comes back.
 */
package com.galvimex.andpsgfotofan.abstracts;

import static org.junit.Assert.*;

import android.view.View;

import com.galvimex.andpsgfotofan.AppDriver;
import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.fragments.MenuFragment;
import com.galvimex.andpsgfotofan.phone.AboutActivity;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SlidingDataActivityTest {

	private static boolean menuShown(SlidingDataActivity screen) {
		MenuFragment menu = (MenuFragment) screen.getSupportFragmentManager().findFragmentById(R.id.menu_fragment);
		return menu.getView().isShown() && screen.getSlidingMenu().isMenuShowing();
	}

	@Test
	public void menuOpensAndClosesOnEveryScreen() throws Exception {
		FotoFanActivity home = AppDriver.launch(false);
		// The logo lives in the custom action bar view, so it is looked up there rather than in
		// the content.
		View logo = home.getSupportActionBar().getCustomView().findViewById(R.id.logo);
		logo.performClick();
		assertTrue(menuShown(home));
		logo.performClick();
		assertFalse(menuShown(home));

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.toggle();
		assertTrue(menuShown(about));
		about.toggle();
		assertFalse(menuShown(about));
	}

	@Test
	public void menuStateOutlivesRecreation() throws Exception {
		// launch is called first for its reset of server, cache and services, and its returned
		// activity is not used.
		AppDriver.launch(false);
		ActivityController<FotoFanActivity> controller = Robolectric.buildActivity(FotoFanActivity.class).setup();
		controller.get().toggle();
		controller.recreate();
		// Idling lets work posted during recreation run before the check.
		AppDriver.idle();
		assertTrue(menuShown(controller.get()));
		controller.get().toggle();
		controller.recreate();
		AppDriver.idle();
		assertFalse(menuShown(controller.get()));
	}
}
