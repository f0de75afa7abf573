/*
 * Checks that a warning from AgentLogManager's logger, which the test itself never sets, reaches
 * the Android log under tag com.newrelic.agent.android with its accented text unchanged.
 */
package com.newrelic.agent.android;

import static org.junit.Assert.assertEquals;

import com.newrelic.agent.android.logging.AgentLogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NewRelicApplicationTest {

	@Test
	public void appStartSendsTheAgentLogToAndroidLog() {
		AgentLogManager.getLogger().warning("Métrique illisible");
		assertEquals("Métrique illisible", ShadowLog.getLogsForTag("com.newrelic.agent.android").get(0).msg);
	}
}
