/*
 * Logging contract with five severity levels plus an error variant that carries a throwable;
 * implementations decide where messages go.
 */
package com.newrelic.agent.android.logging;

public interface AgentLog {
    public void debug(String message);
    public void info(String message);
    public void verbose(String message);
    public void error(String message);
    public void errorWithThrowable(String message, Throwable cause);
    public void warning(String message);
}
