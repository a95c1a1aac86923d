/*
 * Bridges the HTTP response of an update check back to UpdateChecker, carrying the caller's
 * callback and isPassive flag so parsing can report to them.
 */
package com.qihoo.lightqhsociaty.update;

import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.Logger;

class UpdateCheckCallback implements ResponseCallback {

	final UpdateChecker checker;
	final UpdateCallback callback;
	final int isPassive;
	UpdateCheckCallback(UpdateChecker checker, UpdateCallback callback, int isPassive) {
		this.checker = checker;
		this.callback = callback;
		this.isPassive = isPassive;
	}
	
	@Override
	public void onFail(Response resp, String logInfo) {
		// A failed request is only logged; the UpdateCallback gets neither onNoUpdate nor
		// onUpdateAvailable.
		Logger.logDebug("UpdateManager", "升级操作失败，response:statusCode->"
				+ resp.getStatusCode() + ",errmsg->" + resp.getErrorMessage());

	}

	@Override
	public void onFinish(Response resp, String logInfo) {
		Logger.logDebug("UpdateManager", "info,+response.body:" + resp.getBody());

		checker.parseUpdateResponse(resp.getBody(), callback, isPassive);

	}

}
