/*
 * Thrown with a fixed message and no status code, so its status code stays zero.
 */
package com.newrelic.agent.android.connection;

public final class CollectorDisableException extends CollectorException {
    public CollectorDisableException() {
        super("The collector has asked the agent to disable itself");
    }
}
