/*
 * Checked exception for collector failures that stores an integer status code; only the
 * two-argument constructor sets it, while the throwable and message constructors leave it zero.
 */
package com.newrelic.agent.android.connection;

public class CollectorException extends Exception {
    private final int statusCode;

    public CollectorException(Throwable throwable) {
        super(throwable);
        statusCode = 0;
    }

    public CollectorException(String message) {
        super(message);
        statusCode = 0;
    }

    public CollectorException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
