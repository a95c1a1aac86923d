/*
 * Sends an INIT_CONN_REQUEST push message carrying the device id plus the key and init token that
 * registration handed out. The PushManager path refills empty in-memory values from saved config
 * and then sends through socketManager. The service path uses the static registKey and registToken
 * set by RegistRunnable.runForService and sends through service.sendData. Registration therefore
 * has to have run first to supply these values: in this run for the service path, or in this or an
 * earlier run for the PushManager path.
 */
package com.qihoo.lightqhsociaty.socket;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.lightqhsociaty.util.DeviceInfo;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

import net.renrira.pushservice.push.PushServiceProto.InitConnectRequestBody;
import net.renrira.pushservice.push.PushServiceProto.MessageType;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;
import net.renrira.pushservice.push.PushServiceProto;

class InitConnectRunnable implements Runnable {
	final PushManager pushManager;
	private Context context;
	final PushMsgService service;

	public InitConnectRunnable(PushManager pushManager, Context ctx) {
		this.pushManager = pushManager;
		this.context = ctx;
		this.service = null;
	}

	InitConnectRunnable(PushMsgService service) {
		this.pushManager = null;
		this.service = service;
	}

	@Override
	public void run() {
		if (service != null) {
			runForService();
			return;
		}
		PushMessage.Builder builder = PushMessage.newBuilder();
		Logger.logDebug("PushManager",
				"InitConnectRunnable" + context.getPackageName());
		builder.setPackageName(context.getPackageName());
		builder.setType(MessageType.INIT_CONN_REQUEST);

		// Refills empty in-memory values from the "pushkey" and "pushtoken" config entries that
		// RegistRunnable writes after each successful registration.
		if (TextUtils.isEmpty(pushManager.key)) {
			pushManager.key = PrefsHelper.getConfigValue(context, "pushkey");
		}

		if (TextUtils.isEmpty(pushManager.token)) {
			pushManager.token = PrefsHelper.getConfigValue(context, "pushtoken");
		}

		// The body always carries the key and token, whichever source filled them: memory or the
		// saved config.
		InitConnectRequestBody.Builder b = InitConnectRequestBody.newBuilder();
		b.setDeviceId(DeviceInfo.getDeviceId(context));
		b.setKey(pushManager.key);
		b.setInitToken(pushManager.token);

		builder.setMessageBody(b.build().toByteString());
		builder.setTypeValue(MessageType.INIT_CONN_REQUEST.getNumber());
		pushManager.socketManager.sendData(builder.build());
	}


	/**
	 * Sends INIT_CONN_REQUEST with the key and init token from registration. The request is skipped if registration has not filled both values.
	 */
	private void runForService() {

		try {
			// Both values are assigned together in RegistRunnable.runForService, so until that has
			// succeeded this request is skipped and only logged.
			if (PushMsgService.registKey != null && PushMsgService.registToken != null) {
				PushMessage.Builder initConnectPushMsg = PushMessage
						.newBuilder();
				initConnectPushMsg.setPackageName(PushMsgService.ctx.getPackageName());
				initConnectPushMsg
						.setType(PushServiceProto.MessageType.INIT_CONN_REQUEST);
				InitConnectRequestBody.Builder initConnectBody = PushServiceProto.InitConnectRequestBody
						.newBuilder();
				initConnectBody.setDeviceId(DeviceInfo.getDeviceId(PushMsgService.ctx));
				initConnectBody.setKey(PushMsgService.registKey);
				initConnectBody.setInitToken(PushMsgService.registToken);
				initConnectPushMsg.setMessageBody(initConnectBody.build()
						.toByteString());
				initConnectPushMsg
						.setTypeValue(PushServiceProto.MessageType.INIT_CONN_REQUEST
								.getNumber());

				service.sendData(initConnectPushMsg.build());
			} else {
				Logger.logDebug("PushMsgService", "registKey or registToken is null");
			}
		}catch(Exception e){
			// Failures are only logged and the request is dropped, since this runnable schedules
			// no retry.
			Logger.logDebug("PushMsgService", "InitConnectRunnable Exception:" + e.getLocalizedMessage());
		}

	}
}
