/*
 * Immutable set of harvest settings: the public constructor takes every value, while the shared
 * DEFAULT instance comes from the private no-argument constructor. Durations are kept as an amount
 * plus a TimeUnit, and the getters convert period and expiration into seconds or milliseconds on
 * demand, so callers never handle the unit themselves.
 */
package com.newrelic.agent.android.harvest.data;

import java.util.concurrent.TimeUnit;

/**
 * This class is a POJO designed to hold values associated with the configuration of the Harvester class.
 */
public final class HarvestConfig {
    private final Object userData;
    private final String endpoint;
    private final long initialDelay;
    private final long period;
    private final TimeUnit periodUnit;
    private final long expiration;
    private final TimeUnit expirationUnit;
    private final long requestTimeout;
    private final int maxBatchSize;
    private final int maxPayloadSize;
    private final boolean enabled;
    private final int maxRetries;
    /**
     * Every field is final, so this one instance can be shared by all callers.
     */
    public static final HarvestConfig DEFAULT = new HarvestConfig();

    /**
     * Values are stored exactly as given, with no checks.
     */
    public HarvestConfig(Object userData, String endpoint, long initialDelay, long period, TimeUnit periodUnit, long expiration, TimeUnit expirationUnit, long requestTimeout, int maxBatchSize, int maxPayloadSize, boolean enabled, int maxRetries) {
        this.userData = userData;
        this.endpoint = endpoint;
        this.initialDelay = initialDelay;
        this.period = period;
        this.periodUnit = periodUnit;
        this.expiration = expiration;
        this.expirationUnit = expirationUnit;
        this.requestTimeout = requestTimeout;
        this.maxBatchSize = maxBatchSize;
        this.maxPayloadSize = maxPayloadSize;
        this.enabled = enabled;
        this.maxRetries = maxRetries;
    }

    /**
     * Creates a new HarvestConfig with the following default values:
     * userData = null
     * endpoint = null
     * initialDelay = 0
     * period = 60
     * periodUnit = SECONDS
     * expiration = 600
     * expirationUnit = SECONDS
     * requestTimeout = 1000
     * maxBatchSize = 50
     * maxPayloadSize = 1024
     * enabled = true
     * maxRetries = 10
     */
    private HarvestConfig() {
        userData = null;
        endpoint = null;
        initialDelay = 0;
        period = 60;
        periodUnit = TimeUnit.SECONDS;
        expiration = 600;
        expirationUnit = TimeUnit.SECONDS;
        requestTimeout = 1000;
        maxBatchSize = 50;
        maxPayloadSize = 1024;
        enabled = true;
        maxRetries = 10;
    }

    public final Object getUserData() {
        return userData;
    }

    public final String getEndpoint() {
        return endpoint;
    }

    public final long getInitialDelay() {
        return initialDelay;
    }

    /**
     * TimeUnit.convert truncates toward zero, so a period of 1500 MILLISECONDS yields 1 here,
     * while getPeriodMillis keeps 1500.
     */
    public final long getPeriodSeconds() {
        return TimeUnit.SECONDS.convert(period, periodUnit);
    }

    public final long getPeriodMillis() {
        return TimeUnit.MILLISECONDS.convert(period, periodUnit);
    }

    /**
     * Converts with the same truncation; the default of 600 SECONDS returns 600, and 10 MINUTES
     * would also return 600.
     */
    public final long getExpirationSeconds() {
        return TimeUnit.SECONDS.convert(expiration, expirationUnit);
    }

    /**
     * Returned as stored, with no unit attached; the default is 1000.
     */
    public final long getRequestTimeout() {
        return requestTimeout;
    }

    public final int getMaxBatchSize() {
        return maxBatchSize;
    }

    public final int getMaxPayloadSize() {
        return maxPayloadSize;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final int getMaxRetries() {
        return maxRetries;
    }

    @Override
    public final String toString() {
        // String concatenation turns a null userData into the text null rather than throwing, so
        // the DEFAULT instance prints null.
        return "" + userData;
    }
}
