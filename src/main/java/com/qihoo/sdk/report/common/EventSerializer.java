/*
 * Builds JSON objects for report events. One comes from an EventInfo's id, acc and time. The other
 * is a stand-alone record holding a low_storage event with the given free-space value and the
 * current time.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;

import com.qihoo.sdk.report.objects.EventInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class EventSerializer {

	public static JSONObject serialize(EventInfo info) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", info.id);
		json.put("acc", info.acc);
		json.put("ts", info.time);
		return json;
	}

	/** 空间不足时代替数据上传的一条事件 */
	public static JSONObject buildLowStorageEvent(Context context, long freeSize) throws JSONException {
		JSONObject event = new JSONObject();
		event.put("id", "low_storage");
		event.put("free", freeSize);
		event.put("ts", System.currentTimeMillis());
		JSONObject record = new JSONObject();
		// The event is placed in an "event" array of a new record through JsonUtils.addToArray.
		JsonUtils.addToArray(record, "event", event);
		return record;
	}
}
