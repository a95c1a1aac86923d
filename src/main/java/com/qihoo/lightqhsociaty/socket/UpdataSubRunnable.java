/*
 * Sends one UPDATE_SUBSCRIPTION_REQUEST push message carrying the user id and the current
 * subscription token. The PushManager path takes the user id from pushManager.getQid and sends
 * through socketManager. The service path reads static PushMsgService fields and sends through
 * service.sendData. Nothing is sent while the token is null or empty.
 */
package com.qihoo.lightqhsociaty.socket;

import android.content.Context;
import android.text.TextUtils;

import net.renrira.pushservice.push.PushServiceProto;
import net.renrira.pushservice.push.PushServiceProto.MessageType;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;
import net.renrira.pushservice.push.PushServiceProto.UpdataSubscriptionRequestBody;
import com.qihoo.lightqhsociaty.util.Logger;

class UpdataSubRunnable implements Runnable {
	final PushManager pushManager;
	private Context context;
	final PushMsgService service;

	public UpdataSubRunnable(PushManager pushManager, Context ctx) {
		this.pushManager = pushManager;
		this.context = ctx;
		this.service = null;
	}

	UpdataSubRunnable(PushMsgService service) {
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
		if (pushManager.updateSubToken != null
				&& !TextUtils.isEmpty(pushManager.updateSubToken)) {
			PushMessage.Builder updatebuilder = PushMessage.newBuilder();
			updatebuilder.setPackageName(context.getPackageName());
			updatebuilder.setType(MessageType.UPDATE_SUBSCRIPTION_REQUEST);

			UpdataSubscriptionRequestBody.Builder updatabuilder = PushServiceProto.UpdataSubscriptionRequestBody
					.newBuilder();
			// This is the same getQid value that RegistRunnable sends as qid during registration.
			updatabuilder.setUserId(pushManager.getQid(context));
			updatabuilder.setPushToken(pushManager.updateSubToken);
			updatebuilder.setMessageBody(updatabuilder.build()
					.toByteString());
			pushManager.socketManager.sendData(updatebuilder.build());
		}
	}


	private void runForService() {
		if (PushMsgService.updateSubToken != null && !TextUtils.isEmpty(PushMsgService.updateSubToken)) {
			PushMessage.Builder updataSubscriptionPushMsg = PushMessage.newBuilder();
			updataSubscriptionPushMsg.setPackageName(PushMsgService.ctx.getPackageName());
			updataSubscriptionPushMsg
					.setType(PushServiceProto.MessageType.UPDATE_SUBSCRIPTION_REQUEST);
			PushServiceProto.UpdataSubscriptionRequestBody.Builder updataSubscriptionBody = PushServiceProto.UpdataSubscriptionRequestBody
					.newBuilder();
			// This is parsed from PushMsgService.account.b, the same value
			// RegistRunnable.runForService sends as qid. A non-numeric value throws
			// NumberFormatException out of run, because nothing here catches it.
			updataSubscriptionBody.setUserId(Long.parseLong(PushMsgService.account.b));
			updataSubscriptionBody.setPushToken(PushMsgService.updateSubToken);
			updataSubscriptionPushMsg.setMessageBody(updataSubscriptionBody.build()
					.toByteString());
			// The message goes out through service.sendData, not through a socketManager, so
			// delivery depends on the service's own connection.
			service.sendData(updataSubscriptionPushMsg.build());
		} else {
			Logger.logDebug("PushMsgService", "updateSubToken is null");
		}
	}
}
