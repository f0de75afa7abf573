// Stands in for the DataDroid POST worker (com.foxykeep.datadroid.d.b_2): POSTs the form b(Bundle),
// URL-encoded, to c(Bundle) and gives the body text to a(String, Bundle).
package com.foxykeep.datadroid.d;

import android.content.Context;
import android.os.Bundle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class b_2 extends Worker {

	public b_2(Context context) {
	}

	public abstract List<NameValuePair> b(Bundle data);

	public abstract Bundle a(String body, Bundle data);

	@Override
	public Bundle execute(Bundle data) throws Exception {
		HttpURLConnection connection = open(data);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(URLEncodedUtils.format(b(data), "UTF-8").getBytes("UTF-8"));
		out.close();
		return a(read(connection), data);
	}
}
