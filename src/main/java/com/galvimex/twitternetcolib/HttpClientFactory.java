/*
 * Each call builds a new DefaultHttpClient with its own scheme registry. Plain http on port 80
 * goes through the stock plain socket factory, and https on port 443 goes through
 * TlsSocketFactory.
 */
package com.galvimex.twitternetcolib;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;

/**
 * Makes the Apache HTTP clients the app's workers use. HTTPS goes through the platform's TLS
 * sockets (TlsSocketFactory), since the Android framework carries its own
 * org.apache.http.conn.ssl.SSLSocketFactory, which this HttpClient cannot use.
 */
public final class HttpClientFactory {

	public static DefaultHttpClient createHttpClient() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		registry.register(new Scheme("https", 443, new TlsSocketFactory()));
		// BasicClientConnectionManager holds a single connection, so a client made here serves one
		// request at a time, and parallel work needs separate clients.
		return new DefaultHttpClient(new BasicClientConnectionManager(registry));
	}
}
