/*
 * Thrown with a fixed message and no status code, so its status code stays zero.
 */
package com.newrelic.agent.android.connection;

public final class CollectorFlushException extends CollectorException {
    public CollectorFlushException() {
        super("The collector has asked the agent to flush its transaction data");
    }
}
