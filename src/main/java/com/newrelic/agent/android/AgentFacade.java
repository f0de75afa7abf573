/*
 * Static entry point that forwards each call to one swappable Agent. The target starts as a no-op
 * agent, so calls work before a real agent is installed. setAgent replaces the target under a
 * lock, and every forwarding method reads the current target under that lock.
 */
package com.newrelic.agent.android;

import com.newrelic.agent.android.harvest.data.ErrorReport;
import com.newrelic.agent.android.harvest.data.HttpTransaction;

import java.util.List;

public final class AgentFacade {
    private static final String VERSION = "2.426.0";
    private static final Agent noOpAgent = new NoOpAgent();
    private static Object lock = new Object();
    private static Agent agent = noOpAgent;

    public static void setAgent(Agent agent) {
        synchronized (lock) {
            // Passing null restores the no-op agent, so getAgent never returns null.
            if (agent == null) {
                AgentFacade.agent = noOpAgent;
            } else {
                AgentFacade.agent = agent;
            }
        }
    }

    private static Agent getAgent() {
        synchronized (lock) {
            return agent;
        }
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * The agent is read under the lock but called outside it, so a concurrent setAgent applies
     * only to later calls.
     */
    public static List<HttpTransaction> getEvents() {
        return getAgent().getEvents();
    }

    public static void addEvents(List<HttpTransaction> events) {
        getAgent().addEvents(events);
    }

    public static List<ErrorReport> getSessionEvents() {
        return getAgent().getSessionEvents();
    }

    public static void addSessionEvents(List<ErrorReport> events) {
        getAgent().addSessionEvents(events);
    }

    public static void disable() {
        getAgent().disable();
    }

    public static void start() {
        getAgent().start();
    }
}
