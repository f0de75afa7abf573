package com.newrelic.agent.android.harvest.events;

import java.util.Collection;

import com.newrelic.agent.android.harvest.data.ErrorReport;
import com.newrelic.agent.android.harvest.data.HarvestConfig;
import com.newrelic.agent.android.harvest.data.HttpTransaction;
import com.newrelic.agent.android.harvest.data.SamplingRate;

public interface Harvester {
    /**
     * Takes a HarvestConfig; HarvestConfig.DEFAULT provides a ready-made set of values.
     */
    void configure(HarvestConfig config);

    void addMeasurement(com.newrelic.agent.android.c.b_2 measurement);

    void store(Collection<HttpTransaction> httpTransactions, Collection<ErrorReport> errorReports, SamplingRate allTimeSamplingRate) throws com.newrelic.agent.android.f.f;

    void storeSampled(Collection<HttpTransaction> httpTransactions, Collection<ErrorReport> errorReports, SamplingRate allTimeSamplingRate, double current) throws com.newrelic.agent.android.f.f;

    void flush() throws com.newrelic.agent.android.f.f;

    /**
     * Any Payload implementation may be returned, DeviceSummary among them.
     */
    Payload getPayload();

    void reset();
}
