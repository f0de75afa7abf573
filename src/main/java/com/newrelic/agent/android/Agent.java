/*
 * Contract every agent implementation follows: start or disable it, and add or read lists of HTTP
 * transactions and of error reports kept as session events.
 */
package com.newrelic.agent.android;

import com.newrelic.agent.android.harvest.data.ErrorReport;
import com.newrelic.agent.android.harvest.data.HttpTransaction;

import java.util.List;

public interface Agent {
    void addEvents(List<HttpTransaction> list);

    void addSessionEvents(List<ErrorReport> list);

    void disable();

    List<HttpTransaction> getEvents();

    List<ErrorReport> getSessionEvents();

    void start();
}
