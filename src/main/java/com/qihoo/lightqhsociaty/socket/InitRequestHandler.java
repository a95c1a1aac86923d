/*
 * Receives the results of two HTTP calls made in sequence. The "get_chat_info" reply supplies the
 * registration server's host and port, which are stored in static fields of PushMsgService. That
 * branch then starts "checkunion" with this same handler. The "checkunion" reply decides whether a
 * RegistRunnable is queued to register with the push server. onFail does nothing, so a failed
 * request ends the chain.
 */
package com.qihoo.lightqhsociaty.socket;

import android.text.TextUtils;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.ActivityInfo;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InitRequestHandler implements ResponseCallback {

	final PushMsgService service;

	InitRequestHandler(PushMsgService service) {
		this.service = service;
	}

	@Override
	public void onFail(Response response, String taskTag) {
	}

	@Override
	public void onFinish(Response response, String taskTag) {

		if ("get_chat_info".equals(taskTag)) {
			String body = response.getBody();
			try {
				JSONObject jsonobject = new JSONObject(body);
				// Only the first entry of "push_reg" is used; an empty array keeps whatever
				// address was stored before.
				JSONArray httpArray = jsonobject.getJSONArray("push_reg");
				Logger.logDebug("PushMsgService", httpArray.toString());
				if (httpArray.length() > 0) {
					String host = httpArray.getJSONObject(0).getString("host");
					String port = httpArray.getJSONObject(0).getString("port");
					if (!TextUtils.isEmpty(host)) {
						PushMsgService.SOCKET_REGIST_IP = host;
					}
					if (!TextUtils.isEmpty(port)) {
						// Integer.parseInt throws NumberFormatException for a non-numeric port;
						// that is not a JSONException, so it propagates out of onFinish and skips
						// checkUnion.
						PushMsgService.SOCKET_REGIST_PORT = Integer.parseInt(port);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Runs even after a JSONException, so checkunion is still requested with the
			// previously stored address.
			UnionApi.checkUnion(PushMsgService.account.c, PushMsgService.account.d, PushMsgService.initRequestHandler);

		} else if ("checkunion".equals(taskTag)) {
			ActivityInfo unionInfo = JsonParser.parseUnionInfo(response
					.getBody());
			if (PushMsgService.pushThread == null) {
				PushMsgService.pushThread = ThreadPoolManager.getInstance();
			}

			// A non-zero fans status registers without further checks. Otherwise registration
			// needs parsed union info whose start time equals the channel suffix and whose count
			// is 0 or 1.
			if (PushMsgService.fans != 0) {
				PushMsgService.pushThread.addTask(new RegistRunnable(service));
			} else {
				if (unionInfo != null) {
					if (AppUtils.getChannelSuffix(PushMsgService.ctx)
							.equals(unionInfo.getStartTime())) {
						if (unionInfo.getCount() == 0
								|| unionInfo.getCount() == 1){
							PushMsgService.pushThread.addTask(new RegistRunnable(service));
						}
					}
				}
			}
		}
	}

}
