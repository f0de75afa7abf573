/*
 * Adapts a java.net cookie store to Apache's CookieStore interface, copying name, value, domain
 * and path each way; every read and write goes straight to the shared store.
 */
package com.galvimex.andpsgfotofan;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Apache view of the java.net cookie store the requests use, so the session cookie also goes with
 * the uploads.
 */
public class SessionCookieStore implements CookieStore {

	private final java.net.CookieStore mStore;

	public SessionCookieStore(java.net.CookieStore store) {
		mStore = store;
	}

	@Override
	public void addCookie(Cookie cookie) {
		HttpCookie httpCookie = new HttpCookie(cookie.getName(), cookie.getValue());
		httpCookie.setDomain(cookie.getDomain());
		httpCookie.setPath(cookie.getPath());
		// Version 0 stores it as a Netscape-style cookie; the null URI leaves it tied to no
		// particular URI in the store.
		httpCookie.setVersion(0);
		mStore.add(null, httpCookie);
	}

	@Override
	public List<Cookie> getCookies() {
		// A fresh list on each call, so edits to it never reach the store.
		List<Cookie> cookies = new ArrayList<Cookie>();
		for (HttpCookie httpCookie : mStore.getCookies()) {
			BasicClientCookie cookie = new BasicClientCookie(httpCookie.getName(), httpCookie.getValue());
			cookie.setDomain(httpCookie.getDomain());
			cookie.setPath(httpCookie.getPath());
			cookies.add(cookie);
		}
		return cookies;
	}

	@Override
	public boolean clearExpired(Date date) {
		boolean removed = false;
		for (HttpCookie httpCookie : mStore.getCookies()) {
			// Judged by each cookie's own max age; the result is true if at least one removal
			// changed the store.
			if (httpCookie.hasExpired()) {
				removed |= mStore.remove(null, httpCookie);
			}
		}
		return removed;
	}

	@Override
	public void clear() {
		mStore.removeAll();
	}
}
