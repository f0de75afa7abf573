// Stands in for the DataDroid JSON helpers.
package com.foxykeep.datadroid.util;

import org.json.JSONObject;

public final class JsonUtils {

	/** The value as a string, null when absent or null. */
	public static String getString(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	/** The value as an int, 0 when absent. */
	public static int getInt(JSONObject json, String key) {
		return json.optInt(key);
	}
}
