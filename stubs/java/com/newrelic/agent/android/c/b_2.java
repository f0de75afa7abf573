// Stands in for the monitoring agent's obfuscated measurement type (com.newrelic.agent.android.c.b_2)
// that Harvester.addMeasurement takes.
package com.newrelic.agent.android.c;

public interface b_2 {
}
