/*
 * The two kinds of request a RequestSender can be asked to send.
 */
package com.newrelic.agent.android.connection;

public enum RequestType {
    CONNECT,
    DATA
}
