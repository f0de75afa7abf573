// Stands in for the common base of the DataDroid request workers (JsonGetWorker, FormPostWorker):
// URL from getUrl(Bundle), execute(Bundle) does the HTTP with java.net.HttpURLConnection (so the
// default CookieHandler carries the session cookie) and throws on a network failure.
package com.foxykeep.datadroid.worker;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class Worker {

	public abstract String getUrl(Bundle data);

	public abstract Bundle execute(Bundle data) throws Exception;

	HttpURLConnection open(Bundle data) throws Exception {
		return (HttpURLConnection) new URL(getUrl(data)).openConnection();
	}

	static String read(HttpURLConnection connection) throws Exception {
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		connection.disconnect();
		return out.toString("UTF-8");
	}
}
