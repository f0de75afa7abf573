/*
 * Agent that does nothing. start, disable and both add methods ignore their input, and each getter
 * returns a new empty list, so callers never receive null or shared state.
 */
package com.newrelic.agent.android;

import com.newrelic.agent.android.harvest.data.ErrorReport;
import com.newrelic.agent.android.harvest.data.HttpTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class NoOpAgent implements Agent {
    public static final NoOpAgent instance = new NoOpAgent();
    private boolean running = false;
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition condition = this.lock.newCondition();

    public final void start() {
    }

    public final void disable() {
    }

    public final List<HttpTransaction> getEvents() {
        // Each call returns a fresh list, so a caller that adds to the result changes nothing
        // shared.
        return new ArrayList();
    }

    public final List<ErrorReport> getSessionEvents() {
        return new ArrayList();
    }

    public final void addEvents(List<HttpTransaction> list) {
    }

    public final void addSessionEvents(List<ErrorReport> list) {
    }
}
