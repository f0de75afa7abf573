package com.newrelic.agent.android.harvest.events;

/**
 * Marker interface for data that a Harvester returns as its payload.
 */
public interface Payload {

}
