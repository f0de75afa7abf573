/*
 * On startup, installs one accept-all java.net cookie manager as the process default and wraps its
 * store for Apache-style clients, so both kinds of requests share session cookies.
 */
package com.galvimex.andpsgfotofan;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.newrelic.agent.android.NewRelicApplication;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;

/**
 * The application: starts the agent, and keeps one cookie store for the requests and the uploads.
 */
public class NetcoApplication extends NewRelicApplication {

	private SessionCookieStore mCookieStore;

	@Override
	public void onCreate() {
		super.onCreate();
		CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(cookieManager);
		// Built after setDefault, on the same store; getCookieStore returns null until onCreate
		// has run.
		mCookieStore = new SessionCookieStore(cookieManager.getCookieStore());
	}

	public SessionCookieStore getCookieStore() {
		return mCookieStore;
	}

	public Map<String, Bundle> getCache() {
		return RequestManager.getCache();
	}
}
