/*
 * Application subclass whose onCreate passes the application to AgentBootstrap.start, so the agent
 * starts when the application is created.
 */
package com.newrelic.agent.android;

import android.app.Application;

import com.newrelic.agent.android.bootstrap.AgentBootstrap;

public class NewRelicApplication extends Application
{
	@Override
	public void onCreate() {
		AgentBootstrap.start(this);
	}
}
