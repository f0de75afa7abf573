/*
 * Fetches one push notification's JSON by its id and returns it parsed into a PushAlert.
 */
package com.galvimex.andpush.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.worker.JsonGetWorker;
import com.galvimex.andpush.PushAlert;

import org.json.JSONObject;

public final class NotificationDetailsWorker extends JsonGetWorker {

	public NotificationDetailsWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle parseResponse(JSONObject eventRootJson, Bundle extras) {
		final Bundle bundle = new Bundle();
		// The whole root object becomes one PushAlert, stored under the "result" key.
		bundle.putParcelable("result", new PushAlert(eventRootJson));
		return bundle;
	}

	/**
	 * A missing xid formats as the text null in the path.
	 */
	@Override
	public String getUrl(Bundle extras) {
		// The notification's "xid" extra is the last path segment.
		return String.format("https://api.photos.example/api/1/YOUR_API_KEY/notifications/%s",
				extras.getString("xid"));
	}
}
