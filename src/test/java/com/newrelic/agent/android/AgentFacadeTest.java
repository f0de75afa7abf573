/*
 * Checks that AgentFacade's static calls reach the Agent set by setAgent, and that setting null
 * swaps in a no-op agent. The recording agent below names each call it gets in calls and hands
 * back the events list itself, so forwarded calls can be told from dropped ones. tearDown sets
 * null again so the static agent does not carry into another test.
 */
package com.newrelic.agent.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.newrelic.agent.android.harvest.data.ErrorReport;
import com.newrelic.agent.android.harvest.data.HttpTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class AgentFacadeTest {

	private final List<String> calls = new ArrayList<String>();
	private final List<HttpTransaction> events = new ArrayList<HttpTransaction>();

	private final Agent agent = new Agent() {
		public void addEvents(List<HttpTransaction> list) { calls.add("addEvents"); }
		public void addSessionEvents(List<ErrorReport> list) { calls.add("addSessionEvents"); }
		public void disable() { calls.add("disable"); }
		public List<HttpTransaction> getEvents() { return events; }
		public List<ErrorReport> getSessionEvents() { return null; }
		public void start() { calls.add("start"); }
	};

	@After
	public void tearDown() {
		AgentFacade.setAgent(null);
	}

	@Test
	public void forwardsToTheSetAgentUntilResetByNull() {
		AgentFacade.setAgent(agent);
		AgentFacade.start();
		AgentFacade.addEvents(Collections.<HttpTransaction>emptyList());
		AgentFacade.disable();
		assertSame(events, AgentFacade.getEvents());
		assertEquals(List.of("start", "addEvents", "disable"), calls);

		// After null, these two calls must not reach the recording agent, so calls keeps its three
		// entries.
		AgentFacade.setAgent(null);
		AgentFacade.start();
		AgentFacade.addSessionEvents(Collections.<ErrorReport>emptyList());
		assertEquals(3, calls.size());
		// The no-op agent gives a fresh empty list each time.
		AgentFacade.getEvents().add(null);
		assertTrue(AgentFacade.getEvents().isEmpty());
		assertTrue(AgentFacade.getSessionEvents().isEmpty());
	}
}
