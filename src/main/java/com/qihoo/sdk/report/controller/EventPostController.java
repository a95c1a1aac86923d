/*
 * Records a single statistics event in ReportStore3. In debug mode it also uploads any pending
 * data at once. The handler parameter is not used by this method.
 */
package com.qihoo.sdk.report.controller;

import android.content.Context;
import android.os.Handler;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.QHStatAgent.DataUploadLevel;
import com.qihoo.sdk.report.common.CodecUtils;
import com.qihoo.sdk.report.common.EventSerializer;
import com.qihoo.sdk.report.objects.EventInfo;
import com.qihoo.sdk.report.store.ReportStore3;

public class EventPostController {

	/**
	 * Returns true only when debug mode is on and pending data exists, even if the upload then
	 * throws. A valid event recorded outside debug mode still returns false, as does an invalid
	 * event or any exception.
	 */
	public static boolean postEventInfo2(Handler handler, Context context, EventInfo eventInfo, DataUploadLevel pri) {
		try {
			if (!eventInfo.isValid()) {
				CodecUtils.log("QHStatAgent", "Illegal value of acc in postEventInfo");
				return false;
			}

			// The event is serialized and stored before any upload attempt, so a failed upload
			// still leaves it on record.
			ReportStore3.recordEvent(context, EventSerializer.serialize(eventInfo), true, pri);

			if (QHStatAgent.isDebugMode(context)) {
				if (CodecUtils.hasPendingData(context)) {
					try {
						CodecUtils.uploadData(context, true);
					} catch (final Exception ex) {
						CodecUtils.log("QHStatAgent", "fail to post eventContent");
					}

					return true;
				}

			}

		} catch (final Exception ex) {
			CodecUtils.log("QHStatAgent", "Exception occurred in postEventInfo()");
			ex.printStackTrace();
		}

		return false;

	}
}
