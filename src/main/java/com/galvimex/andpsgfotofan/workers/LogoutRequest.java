/*
 * Describes the logout call as a JSON GET with a fixed address and no parameters, and wraps the
 * JSON answer in a Result under the "result" key.
 */
package com.galvimex.andpsgfotofan.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.worker.JsonGetWorker;
import com.galvimex.andpsgfotofan.bo.Result;

import org.json.JSONObject;

public final class LogoutRequest extends JsonGetWorker {

	public LogoutRequest(Context context) {
		super(context);
	}
	
	@Override
	public Bundle parseResponse(JSONObject eventRootJson, Bundle extras) {
		try {
			final Result result = new Result(eventRootJson);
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
		// The format string has no placeholders, so String.format returns it unchanged.
		return String.format("https://api.photos.example/api/1/YOUR_API_KEY/users/logout");
	}	
}
