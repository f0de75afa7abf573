package com.newrelic.agent.android.harvest.events;

/**
 * Listener for harvest configuration events.
 */
public interface ConfigListener {
    void onConfigChanged(HarvestConfigEvent event);
    /**
     * Called with no event, so no source or config reaches the listener.
     */
    void onConfigError();
}
