// Stands in for the DataDroid GET worker (com.foxykeep.datadroid.d.a_2): GETs c(Bundle) and gives
// the body, parsed as a JSON object, to a(JSONObject, Bundle).
package com.foxykeep.datadroid.d;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class a_2 extends Worker {

	public a_2(Context context) {
	}

	public abstract Bundle a(JSONObject json, Bundle data);

	@Override
	public Bundle execute(Bundle data) throws Exception {
		return a(new JSONObject(read(open(data))), data);
	}
}
