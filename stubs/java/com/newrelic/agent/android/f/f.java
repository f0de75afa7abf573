// Stands in for the monitoring agent's obfuscated harvest error (com.newrelic.agent.android.f.f)
// that Harvester's store and flush throw.
package com.newrelic.agent.android.f;

public class f extends Exception {
}
