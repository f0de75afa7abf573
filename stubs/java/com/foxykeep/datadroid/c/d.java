// Stands in for the DataDroid JSON helpers (com.foxykeep.datadroid.c.d).
package com.foxykeep.datadroid.c;

import org.json.JSONObject;

public final class d {

	/** The value as a string, null when absent or null. */
	public static String b(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	/** The value as an int, 0 when absent. */
	public static int c(JSONObject json, String key) {
		return json.optInt(key);
	}
}
