// Stands in for the monitoring agent's obfuscated log manager (com.newrelic.agent.android.d.b_2):
// cg() gives the shared logger.
package com.newrelic.agent.android.d;

public final class b_2 {

    private static final a_2 log = new a_2() {
    };

    public static a_2 cg() {
        return log;
    }
}
