/*
 * Builds and sends one HEARTBEAT_REQUEST push message carrying the device id and the current
 * heartbeat token. A PushManager-backed instance sends through pushManager.socketManager and uses
 * the Context it was given. A PushMsgService-backed instance reads static PushMsgService fields
 * and sends through service.sendData. Nothing is sent while the token is null or empty.
 */
package com.qihoo.lightqhsociaty.socket;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.lightqhsociaty.util.DeviceInfo;

import net.renrira.pushservice.push.PushServiceProto.HeartbeatRequestBody;
import net.renrira.pushservice.push.PushServiceProto.MessageType;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;
import com.qihoo.lightqhsociaty.util.Logger;
import net.renrira.pushservice.push.PushServiceProto;

class HeartBeatRunnable implements Runnable {
	final PushManager pushManager;
	private Context context;
	final PushMsgService service;

	public HeartBeatRunnable(PushManager pushManager, Context ctx) {
		this.pushManager = pushManager;
		this.context = ctx;
		this.service = null;
	}

	HeartBeatRunnable(PushMsgService service) {
		this.pushManager = null;
		this.service = service;
	}

	@Override
	public void run() {
		if (service != null) {
			runForService();
			return;
		}
		// Without a token this path returns silently, while runForService logs the case.
		if (pushManager.heartToken != null
				&& !TextUtils.isEmpty(pushManager.heartToken)) {
			PushMessage.Builder builder = PushMessage.newBuilder();
			builder.setPackageName(context.getPackageName());
			builder.setType(MessageType.HEARTBEAT_REQUEST);

			HeartbeatRequestBody.Builder b = HeartbeatRequestBody.newBuilder();
			b.setDeviceId(DeviceInfo.getDeviceId(context));
			b.setPushToken(pushManager.heartToken);
			// The body travels as serialized bytes inside the generic PushMessage, alongside the
			// HEARTBEAT_REQUEST type.
			builder.setMessageBody(b.build().toByteString());
			pushManager.socketManager.sendData(builder.build());
		}
	}


	private void runForService() {
		if (PushMsgService.heartToken != null && !TextUtils.isEmpty(PushMsgService.heartToken)) {
			PushMessage.Builder subscriptionPushMsg = PushMessage
					.newBuilder();
			subscriptionPushMsg.setPackageName(PushMsgService.ctx.getPackageName());
			subscriptionPushMsg
					.setType(PushServiceProto.MessageType.HEARTBEAT_REQUEST);
			HeartbeatRequestBody.Builder body = HeartbeatRequestBody
					.newBuilder();
			body.setDeviceId(DeviceInfo.getDeviceId(PushMsgService.ctx));
			body.setPushToken(PushMsgService.heartToken);
			subscriptionPushMsg.setMessageBody(body.build()
					.toByteString());
			service.sendData(subscriptionPushMsg.build());
		} else {
			Logger.logDebug("PushMsgService", "heartToken is null");
		}
	}
}
