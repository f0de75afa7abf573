/*
 * The auto refresh set up by addAutoRefresh is checked on an AboutActivity subclass that asks for
 * GET_IMG every 1000 ms. The test moves the main looper's clock by hand, and Services.run reports
 * how many requests the screen sent, so each step reads how many refreshes fired in that span.
 * Refreshes are only scheduled by answers of the registered type and stop while the screen is
 * paused.
 */
package com.galvimex.andpsgfotofan.abstracts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.phone.AboutActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Services;

@RunWith(RobolectricTestRunner.class)
public class NetcoDataActivityTest {

	/** A screen that reloads its photos every second. */
	public static class Refreshing extends AboutActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState, boolean hideCustomActionBarDecorations, boolean setCustomActionBar) {
			super.onCreate(savedInstanceState, hideCustomActionBarDecorations, setCustomActionBar);
			addAutoRefresh(1000, WorkerType.GET_IMG);
		}
	}

	/** How many photo requests the screen made once the clock moved by ms; they are answered. */
	private static int requestsAfter(long ms) throws Exception {
		// idleFor runs every task due within ms of virtual time, then Services.run executes and
		// answers the requests those tasks queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		return Services.run();
	}

	@Test
	public void refreshFollowsEachAnswerAndStopsWhilePaused() throws Exception {
		Services.warmUp();
		ActivityController<Refreshing> controller = Robolectric.buildActivity(Refreshing.class).setup();
		Refreshing screen = controller.get();
		assertEquals(0, requestsAfter(5000)); // nothing before a first answer
		// An answer of another type starts no refresh.
		screen.onRequestFinishedSuccess(WorkerType.LOGIN.ordinal(), new Bundle());
		assertEquals(0, requestsAfter(5000));

		screen.onRequestFinishedSuccess(WorkerType.GET_IMG.ordinal(), new Bundle());
		// The delay counts from the answer: nothing fires at 999 ms, and one request fires at
		// 1000.
		assertEquals(0, requestsAfter(999));
		assertEquals(1, requestsAfter(1));
		assertEquals(0, requestsAfter(999)); // its answer sets the next one
		assertEquals(1, requestsAfter(1));
		// Errors schedule the refresh as successes do, and two answers in a row still leave a
		// single one pending.
		screen.onRequestFinishedError(WorkerType.GET_IMG.ordinal(), new Bundle());
		screen.onRequestFinishedError(WorkerType.GET_IMG.ordinal(), new Bundle());
		assertEquals(1, requestsAfter(1000)); // one pending refresh, however many answers

		// While paused, a success schedules nothing, and resume starts a fresh 1000 ms wait.
		controller.pause();
		screen.onRequestFinishedSuccess(WorkerType.GET_IMG.ordinal(), new Bundle());
		assertEquals(0, requestsAfter(5000));
		controller.resume();
		assertEquals(0, requestsAfter(999));
		assertEquals(1, requestsAfter(1));
	}
}
