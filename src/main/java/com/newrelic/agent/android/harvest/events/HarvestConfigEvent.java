package com.newrelic.agent.android.harvest.events;

import java.util.EventObject;

import com.newrelic.agent.android.harvest.data.HarvestConfig;

/**
 * This class is used as part of the observer/listener pattern. It may carry a HarvestConfig, or null when created
 * from a source alone.
 */

public final class HarvestConfigEvent extends EventObject {
    private final HarvestConfig harvestConfig;

    /**
     * Events built this way return null from getHarvestConfig, so listeners must handle a missing
     * config.
     */
    public HarvestConfigEvent(Object source) {
        this(source, null);
    }

    public HarvestConfigEvent(Object source, HarvestConfig harvestConfig) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        this.harvestConfig = harvestConfig;
    }
    public final HarvestConfig getHarvestConfig() {
        return harvestConfig;
    }
}
