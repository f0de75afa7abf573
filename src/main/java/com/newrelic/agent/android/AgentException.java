package com.newrelic.agent.android;

public final class AgentException extends Exception {
    public AgentException(String str) {
        super(str);
    }

    /**
     * Keeps the underlying cause so it appears in stack traces.
     */
    public AgentException(String str, Throwable th) {
        super(str, th);
    }
}
