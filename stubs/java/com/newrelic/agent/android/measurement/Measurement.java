// Stands in for the monitoring agent's measurement type (com.newrelic.agent.android.measurement.Measurement)
// that Harvester.addMeasurement takes.
package com.newrelic.agent.android.measurement;

public interface Measurement {
}
