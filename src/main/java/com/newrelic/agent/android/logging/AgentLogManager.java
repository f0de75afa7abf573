/*
 * Holds one process-wide delegating logger; getLogger always returns that same object, so
 * setLogger also redirects output for callers that fetched the logger earlier.
 */
package com.newrelic.agent.android.logging;

public final class AgentLogManager {
    private static DelegatingAgentLog logger = new DelegatingAgentLog();

    public static AgentLog getLogger() {
        return logger;
    }

    public static void setLogger(AgentLog agentLog) {
        logger.setDelegate(agentLog);
    }
}
