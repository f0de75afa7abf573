/*
 * Contract for a component that takes a configuration, collects measurements, HTTP transactions
 * and error reports, and exposes the collected data as a Payload.
 */
package com.newrelic.agent.android.harvest.events;

import java.util.Collection;

import com.newrelic.agent.android.harvest.HarvestException;
import com.newrelic.agent.android.harvest.data.ErrorReport;
import com.newrelic.agent.android.harvest.data.HarvestConfig;
import com.newrelic.agent.android.harvest.data.HttpTransaction;
import com.newrelic.agent.android.harvest.data.SamplingRate;
import com.newrelic.agent.android.measurement.Measurement;

public interface Harvester {
    void configure(HarvestConfig config);

    void addMeasurement(Measurement measurement);

    void store(Collection<HttpTransaction> httpTransactions, Collection<ErrorReport> errorReports, SamplingRate allTimeSamplingRate) throws HarvestException;

    /**
     * Same inputs as store plus a double current; how it combines with the sampling rate is left
     * to the implementation.
     */
    void storeSampled(Collection<HttpTransaction> httpTransactions, Collection<ErrorReport> errorReports, SamplingRate allTimeSamplingRate, double current) throws HarvestException;

    void flush() throws HarvestException;

    Payload getPayload();

    void reset();
}
