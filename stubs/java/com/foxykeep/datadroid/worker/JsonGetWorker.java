// Stands in for the DataDroid GET worker: GETs getUrl(Bundle) and gives the body, parsed as a JSON
// object, to parseResponse(JSONObject, Bundle).
package com.foxykeep.datadroid.worker;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class JsonGetWorker extends Worker {

	public JsonGetWorker(Context context) {
	}

	public abstract Bundle parseResponse(JSONObject json, Bundle data);

	@Override
	public Bundle execute(Bundle data) throws Exception {
		return parseResponse(new JSONObject(read(open(data))), data);
	}
}
