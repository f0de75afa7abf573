/*
 * Wraps a swappable AgentLog and forwards every call to it while holding this object's monitor, so
 * changing the delegate never overlaps a call in progress. It starts with a NullAgentLog, so
 * messages logged before setDelegate are silently dropped.
 */
package com.newrelic.agent.android.logging;

public final class DelegatingAgentLog implements AgentLog {
    private AgentLog delegate;

    public DelegatingAgentLog() {
        delegate = new NullAgentLog();
    }

    /**
     * Null is stored as given, after which every logging call would throw NullPointerException.
     */
    public final void setDelegate(AgentLog agentLog) {
        synchronized(this) {
            delegate = agentLog;
        }
    }

    public final void debug(String message) {
        // The lock serializes all logging through this object, so a slow delegate makes other
        // threads wait.
        synchronized (this) {
            delegate.debug(message);
        }
    }

    public final void info(String message) {
        synchronized (this) {
            delegate.info(message);
        }
    }

    public final void verbose(String message) {
        synchronized (this) {
            delegate.verbose(message);
        }
    }

    public final void error(String message) {
        synchronized (this) {
            delegate.error(message);
        }
    }

    public final void errorWithThrowable(String message, Throwable cause) {
        synchronized (this) {
            delegate.errorWithThrowable(message, cause);
        }
    }

    public final void warning(String message) {
        synchronized (this) {
            delegate.warning(message);
        }
    }
}
