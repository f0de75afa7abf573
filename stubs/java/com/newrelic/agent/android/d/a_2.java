// Stands in for the monitoring agent's obfuscated logger type (com.newrelic.agent.android.d.a_2).
package com.newrelic.agent.android.d;

public interface a_2 {
}
