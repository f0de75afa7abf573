/*
 * Registers a new account through a form POST. getParams copies seven string extras from the
 * Bundle into form fields of the same names. The text reply is parsed as JSON into a Result, which
 * is returned in a Bundle under "result".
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

public final class SubscribeRequest extends FormPostWorker {

	public SubscribeRequest(Context context) {
		super(context);
	}

	@Override
	public Bundle parseResponse(String eventRootJson, Bundle extras) {
		// On malformed JSON or any other exception, the trace is printed and null is returned.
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
		return "https://api.photos.example/api/1/YOUR_API_KEY/users/subscribe";
	}

	@Override
	public List<NameValuePair> getParams(Bundle data) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Every extra is read with getString, so a missing entry, or one stored as a boolean or
		// int, sends a null value; callers must put nl and nlp as strings too.
		params.add(new BasicNameValuePair("login", data.getString("login")));
		params.add(new BasicNameValuePair("password", data
				.getString("password")));
		params.add(new BasicNameValuePair("email", data.getString("email")));
		params.add(new BasicNameValuePair("nom", data.getString("nom")));
		params.add(new BasicNameValuePair("prenom", data.getString("prenom")));
		params.add(new BasicNameValuePair("nl", data.getString("nl")));
		params.add(new BasicNameValuePair("nlp", data.getString("nlp")));

		return params;
	}

}
