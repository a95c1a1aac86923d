/*
 * Appends a JSON object to the array stored under a key in a target object, and creates and
 * attaches the array on first use.
 */
package com.qihoo.sdk.report.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/** 把item加入target[key]数组，数组不存在时新建 */
	public static void addToArray(JSONObject target, String key, JSONObject item) throws JSONException {
		JSONArray array = target.optJSONArray(key);
		// optJSONArray gives null when the key is missing or holds a non-array value, so a
		// non-array value is replaced by the new array.
		if (array == null) {
			array = new JSONArray();
			target.put(key, array);
		}
		array.put(item);
	}
}
