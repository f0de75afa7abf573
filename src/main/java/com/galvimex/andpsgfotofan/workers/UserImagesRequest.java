/*
 * Builds the JSON GET request for one page of a user's images and wraps the JSON answer in a
 * Result under "result", returning null if that fails.
 */
package com.galvimex.andpsgfotofan.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.worker.JsonGetWorker;
import com.galvimex.andpsgfotofan.bo.Result;

import org.json.JSONObject;

public final class UserImagesRequest extends JsonGetWorker {

	public UserImagesRequest(Context context) {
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
		final String userId = extras.getString("user_id");
		final int limit = extras.getInt("limit");
		// Fills user_id, a fixed 1, page and limit as path segments; for example, "42", page 2 and
		// limit 20 give .../getUserImages/42/1/2/20, and missing int extras become 0.
		return String.format("https://api.photos.example/api/1/YOUR_API_KEY/images/getUserImages/%s/1/%s/%s", 
				userId, extras.getInt("page"), limit);
	}	
}
