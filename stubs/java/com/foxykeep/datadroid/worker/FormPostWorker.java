// Stands in for the DataDroid POST worker: POSTs the form getParams(Bundle), URL-encoded, to
// getUrl(Bundle) and gives the body text to parseResponse(String, Bundle).
package com.foxykeep.datadroid.worker;

import android.content.Context;
import android.os.Bundle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class FormPostWorker extends Worker {

	public FormPostWorker(Context context) {
	}

	public abstract List<NameValuePair> getParams(Bundle data);

	public abstract Bundle parseResponse(String body, Bundle data);

	@Override
	public Bundle execute(Bundle data) throws Exception {
		HttpURLConnection connection = open(data);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(URLEncodedUtils.format(getParams(data), "UTF-8").getBytes("UTF-8"));
		out.close();
		return parseResponse(read(connection), data);
	}
}
