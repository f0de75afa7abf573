/*
 * Tests the static Metrics singleton through populateJson: durations given in milliseconds are
 * kept as seconds with count, total, min, max and sum of squares; counters raise only count;
 * disabling drops updates; reset empties all. tearDown re-enables and resets after each test
 * because the state is static.
 */
package com.newrelic.agent.android.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class MetricsTest {

	@After
	public void tearDown() {
		Metrics.instance.enabled = true;
		Metrics.reset();
	}

	private static JSONObject json() {
		JSONObject dest = new JSONObject();
		Metrics.populateJson(dest);
		return dest;
	}

	@Test
	public void durationsInMillisecondsGiveStatsInSeconds() throws Exception {
		// 250 ms and 1000 ms become 0.25 s and 1.0 s, so total is 1.25 and sum of squares is
		// 0.0625 + 1 = 1.0625.
		Metrics.getInstance().recordDuration("Http/GET", 250);
		Metrics.getInstance().recordDuration("Http/GET", 1000);
		JSONObject m = json().getJSONObject("Http/GET");
		assertEquals(2, m.getLong("count"));
		assertEquals(1.25, m.getDouble("total"), 1e-6);
		assertEquals(0.25, m.getDouble("min"), 1e-6);
		assertEquals(1.0, m.getDouble("max"), 1e-6);
		assertEquals(1.0625, m.getDouble("sum_of_squares"), 1e-6);
	}

	@Test
	public void countersReportZeroMinAndMax() throws Exception {
		Metrics.getInstance().increment("Session/Start");
		Metrics.getInstance().incrementBy("Session/Start", 4);
		JSONObject m = json().getJSONObject("Session/Start");
		assertEquals(5, m.getLong("count"));
		assertEquals(0, m.getDouble("min"), 0);
		assertEquals(0, m.getDouble("max"), 0);
	}

	@Test
	public void disabledDropsUpdatesAndResetForgetsAll() {
		Metrics.getInstance().increment("kept");
		// enabled is flipped through the instance field, and increment and recordDuration under a
		// new name then leave no entry.
		Metrics.instance.enabled = false;
		Metrics.getInstance().increment("dropped");
		Metrics.getInstance().recordDuration("dropped", 5);
		JSONObject out = json();
		assertTrue(out.has("kept"));
		assertFalse(out.has("dropped"));
		Metrics.reset();
		assertEquals(0, json().length());
	}

	@Test
	public void timerGivesElapsedOnceAndMinusOneOtherwise() throws Exception {
		Timer timer = new Timer();
		// stop gives -1 before start and again on a second stop; the 20 ms floor leaves slack
		// under the 30 ms sleep.
		assertEquals(-1, timer.stop());
		timer.start();
		Thread.sleep(30);
		long elapsed = timer.stop();
		assertTrue(String.valueOf(elapsed), elapsed >= 20 && elapsed < 5000);
		assertEquals(-1, timer.stop());
	}
}
