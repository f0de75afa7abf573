/*
 * Thrown with a fixed message and no status code, so its status code stays zero.
 */
package com.newrelic.agent.android.connection;

public final class CollectorDisconnectException extends CollectorException {
    public CollectorDisconnectException() {
        super("The collector has asked the agent to disconnect");
    }
}
