/*
 * Sends a login as a form POST whose fields come from the caller's Bundle. The text reply is
 * parsed as JSON into a Result, which is returned in a new Bundle under "result".
 */
package com.galvimex.andpsgfotofan.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.worker.FormPostWorker;
import com.galvimex.andpsgfotofan.bo.Result;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class LoginRequest extends FormPostWorker {

	public LoginRequest(Context context) {
		super(context);
	}

	@Override
	public Bundle parseResponse(String eventRootJson, Bundle extras) {
		// Malformed JSON or a failing Result constructor is caught here, printed, and turned into
		// a null return.
		try {
			final Result result = new Result(new JSONObject(eventRootJson));
			final Bundle bundle = new Bundle();
			bundle.putParcelable("result", result);
			
			return bundle;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getUrl(Bundle extras) {
		return "https://api.photos.example/api/1/YOUR_API_KEY/users/login";
	}

	@Override
	public List<NameValuePair> getParams(Bundle data) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();

		// A missing "login" or "password" extra yields a pair whose value is null.
		params.add(new BasicNameValuePair("login", data.getString("login")));
		params.add(new BasicNameValuePair("password", data
				.getString("password")));

		return params;
	}

}
