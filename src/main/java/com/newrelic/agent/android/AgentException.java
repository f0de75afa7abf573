/*
 * Checked exception for agent failures, built from a message with an optional cause.
 */
package com.newrelic.agent.android;

public final class AgentException extends Exception {
    public AgentException(String message) {
        super(message);
    }

    public AgentException(String message, Throwable cause) {
        super(message, cause);
    }
}
