/*
 * Measures wall-clock milliseconds between start and stop; stop returns -1 unless the timer is in
 * the started state, so a second stop, or stop without start, also returns -1.
 */
package com.newrelic.agent.android.metrics;

public final class Timer {
    private long startTime;
    private long endTime;
    private TimerState state;

    public final void start() {
        state = TimerState.STARTED;
        startTime = System.currentTimeMillis();
    }

    public final long stop() {
        long elapsedTime = -1;
        endTime = System.currentTimeMillis();
        if (state == TimerState.STARTED) {
            state = TimerState.STOPPED;
            elapsedTime = endTime - startTime;
        }
        return elapsedTime;
    }
}
