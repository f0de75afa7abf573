/*
 * Immutable wrapper around one float sampling rate; the no-argument constructor sets it to zero.
 */
package com.newrelic.agent.android.harvest.data;

/**
 * This class holds a sampling rate.
 */
public final class SamplingRate {
    private final float samplingRate;

    public SamplingRate() {
        samplingRate = 0;
    }

    public SamplingRate(float samplingRate) {
        this.samplingRate = samplingRate;
    }

    public final float getSamplingRate() {
        return samplingRate;
    }
}
