/*
 * Queues one heartbeat push message on the service's send queue, but only when a heartbeat token
 * is known. PushMsgService.update queues this on the thread pool while the connection is marked
 * up. The message carries the package name and a body with the device id and the token stored from
 * the last HEARTBEAT_REPLY.
 */
package com.qihoo.lightqhsociaty.socket;

import android.text.TextUtils;

import com.qihoo.lightqhsociaty.util.DeviceInfo;
import com.qihoo.lightqhsociaty.util.Logger;

import net.renrira.pushservice.push.PushServiceProto;
import net.renrira.pushservice.push.PushServiceProto.HeartbeatRequestBody;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;

class HeartBeatRunnable implements Runnable {
	final PushMsgService service;

	HeartBeatRunnable(PushMsgService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The empty check also rejects null, so without a token nothing is queued and only a debug
		// line is logged.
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
			// sendData returns false and drops the message when the send queue has not been
			// created yet; the result is ignored here.
			service.sendData(subscriptionPushMsg.build());
		} else {
			Logger.logDebug("PushMsgService", "heartToken is null");
		}
	}
}
