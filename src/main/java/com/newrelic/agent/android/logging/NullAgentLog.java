/*
 * Discards every message; DelegatingAgentLog starts with one, so logging works silently before a
 * real logger is installed.
 */
package com.newrelic.agent.android.logging;

public final class NullAgentLog implements AgentLog {
    public final void debug(String message) {
    }

    public final void info(String message) {
    }

    public final void verbose(String message) {
    }

    public final void error(String message) {
    }

    public final void errorWithThrowable(String message, Throwable cause) {
    }

    public final void warning(String message) {
    }
}
