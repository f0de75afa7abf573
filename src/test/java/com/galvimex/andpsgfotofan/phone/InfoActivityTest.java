/*
 * Checks the tutorial pager: six pages when logged out and five after a login, the indicator
 * following the pager, and the buttons that open sign-up, return home with FLAG_ACTIVITY_CLEAR_TOP
 * set, or finish the screen.
 */
package com.galvimex.andpsgfotofan.phone;

import static com.galvimex.andpsgfotofan.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.util.IntentFactory;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void pagesIndicatorAndChoices() throws Exception {
		launch(true);
		InfoActivity info = open(InfoActivity.class);
		ViewPager pager = (ViewPager) info.findViewById(R.id.infoViewPager);
		assertEquals(6, pager.getAdapter().getCount());
		pager.setCurrentItem(5, false);
		// idle lets the page change reach the indicator before its private mCurrentPage field is
		// read.
		idle();
		assertEquals(5, (int) ReflectionHelpers.getField((CirclePageIndicator) info.findViewById(R.id.indicator), "mCurrentPage"));
		tap(info, R.id.subscribre);
		open(SubscriptionActivity.class);
		tap(info, R.id.not_subscribre);
		Intent home = shadowOf(app()).getNextStartedActivity();
		assertEquals(FotoFanActivity.class.getName(), home.getComponent().getClassName());
		// Masking with the flag checks that it is set without requiring other flags to be absent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		shadowOf(info).clickMenuItem(R.id.action_quit);
		assertTrue(info.isFinishing());

		FotoFanActivity start = launch(false);
		StubServer.get().addUser("supporter", "secret", "s@example.com");
		logIn(start, "supporter", "secret");
		// Built from createInfoIntent after a login, the pager shows one page fewer, giving 5.
		info = Robolectric.buildActivity(InfoActivity.class, IntentFactory.createInfoIntent(app())).setup().get();
		assertEquals(5, ((ViewPager) info.findViewById(R.id.infoViewPager)).getAdapter().getCount());
	}
}
