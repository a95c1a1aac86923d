/*
 * Queues an UPDATE_SUBSCRIPTION_REQUEST for the current account with the token from the latest
 * UPDATE_SUBSCRIPTION_REPLY. update queues it together with HeartBeatRunnable while the session is
 * connected.
 */
package com.qihoo.lightqhsociaty.socket;

import android.text.TextUtils;

import com.qihoo.lightqhsociaty.util.Logger;

import net.renrira.pushservice.push.PushServiceProto;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;

class UpdataSubRunnable implements Runnable {
	final PushMsgService service;

	UpdataSubRunnable(PushMsgService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The empty check also rejects null, so without a token nothing is queued and only a debug
		// line is logged.
		if (PushMsgService.updateSubToken != null && !TextUtils.isEmpty(PushMsgService.updateSubToken)) {
			PushMessage.Builder updataSubscriptionPushMsg = PushMessage.newBuilder();
			updataSubscriptionPushMsg.setPackageName(PushMsgService.ctx.getPackageName());
			updataSubscriptionPushMsg
					.setType(PushServiceProto.MessageType.UPDATE_SUBSCRIPTION_REQUEST);
			PushServiceProto.UpdataSubscriptionRequestBody.Builder updataSubscriptionBody = PushServiceProto.UpdataSubscriptionRequestBody
					.newBuilder();
			// account.b must parse as a long; a NumberFormatException here is not caught and
			// propagates out of run.
			updataSubscriptionBody.setUserId(Long.parseLong(PushMsgService.account.b));
			updataSubscriptionBody.setPushToken(PushMsgService.updateSubToken);
			updataSubscriptionPushMsg.setMessageBody(updataSubscriptionBody.build()
					.toByteString());
			service.sendData(updataSubscriptionPushMsg.build());
		} else {
			Logger.logDebug("PushMsgService", "updateSubToken is null");
		}
	}
}
