/*
 * Defines what a report store must provide: storing config and events under an upload priority,
 * loading and removing them, and telling whether any events are still waiting.
 */
package com.qihoo.sdk.report.store;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent.DataUploadLevel;
import com.qihoo.sdk.report.config.ReportConfig;

import java.util.List;

import org.json.JSONObject;

public interface ReportStore {

	void saveConfig(Context context, ReportConfig config);

	/**
	 * saveEvent, saveEventData and saveEventAtTime each take a DataUploadLevel that sets the
	 * priority of the stored entry.
	 */
	void saveEvent(Context context, String eventName, String eventType, JSONObject data, DataUploadLevel pri);

	void saveEventData(final Context context, final String eventName, final JSONObject data, DataUploadLevel priority);

	void saveEventAtTime(final Context context, final JSONObject info, final long columnName,
			DataUploadLevel priority);

	void clearEvents(Context context, String type);

	void removeEvent(Context context, String type);

	/**
	 * Returns a raw List, so callers must cast its elements themselves.
	 */
	List loadEvents(Context context);

	boolean hasNoPendingEvents(Context context);

}
