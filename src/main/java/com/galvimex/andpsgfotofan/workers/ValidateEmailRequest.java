/*
 * Asks the server, through a JSON GET, about the email given in the "email" extra, and wraps the
 * JSON answer in a Result under "result".
 */
package com.galvimex.andpsgfotofan.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.worker.JsonGetWorker;
import com.galvimex.andpsgfotofan.bo.Result;

import org.json.JSONObject;

public final class ValidateEmailRequest extends JsonGetWorker {

	public ValidateEmailRequest(Context context) {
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
		// The email text goes into the path as given; a missing extra puts "null" there.
		return String.format("https://api.photos.example/api/1/YOUR_API_KEY/users/valideEmail/%s", 
				extras.getString("email"));
	}	
}
