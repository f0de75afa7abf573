// Stands in for the monitoring agent's bootstrap (com.newrelic.agent.android.bootstrap.AgentBootstrap):
// sets the Android logger and starts the agent through AgentFacade.
package com.newrelic.agent.android.bootstrap;

import android.app.Application;

import com.newrelic.agent.android.AgentFacade;
import com.newrelic.agent.android.logging.AgentLogManager;
import com.newrelic.agent.android.logging.AndroidAgentLog;

public final class AgentBootstrap {

    public static void start(Application application) {
        AgentLogManager.setLogger(new AndroidAgentLog());
        AgentFacade.start();
    }
}
