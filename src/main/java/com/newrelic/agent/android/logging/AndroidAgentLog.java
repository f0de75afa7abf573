/*
 * Forwards each AgentLog level to the matching android.util.Log call under one fixed tag, so all
 * agent output can be filtered by that tag in logcat.
 */
package com.newrelic.agent.android.logging;

import android.util.Log;

public final class AndroidAgentLog implements AgentLog {
    private static final String TAG = "com.newrelic.agent.android";

    @Override
    public final void debug(String message) {
        Log.d(TAG, message);
    }

    @Override
    public final void info(String message) {
        Log.i(TAG, message);
    }

    @Override
    public final void verbose(String message) {
        Log.v(TAG, message);
    }

    @Override
    public final void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * Handing the throwable to Log.e makes Android append its stack trace to the message.
     */
    @Override
    public final void errorWithThrowable(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    @Override
    public final void warning(String message) {
        Log.w(TAG, message);
    }
}
