// Stands in for the monitoring agent's harvest error (com.newrelic.agent.android.harvest.HarvestException)
// that Harvester's store and flush throw.
package com.newrelic.agent.android.harvest;

public class HarvestException extends Exception {
}
