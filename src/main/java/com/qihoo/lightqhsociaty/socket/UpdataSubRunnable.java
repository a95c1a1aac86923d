package com.qihoo.lightqhsociaty.socket;

import android.content.Context;
import android.text.TextUtils;

import net.renrira.pushservice.push.PushServiceProto;
import net.renrira.pushservice.push.PushServiceProto.MessageType;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;
import net.renrira.pushservice.push.PushServiceProto.UpdataSubscriptionRequestBody;

class UpdataSubRunnable implements Runnable {
	final PushManager pushManager;
	private Context context;

	public UpdataSubRunnable(PushManager pushManager, Context ctx) {
		this.pushManager = pushManager;
		this.context = ctx;
	}

	/**
	 * Sends nothing until an UPDATE_SUBSCRIPTION_REPLY has stored updateSubToken. The first
	 * subscription request is sent by dealData using the init token. The user id is 0 when no
	 * account is signed in.
	 */
	@Override
	public void run() {
		if (pushManager.updateSubToken != null
				&& !TextUtils.isEmpty(pushManager.updateSubToken)) {
			PushMessage.Builder updatebuilder = PushMessage.newBuilder();
			updatebuilder.setPackageName(context.getPackageName());
			updatebuilder.setType(MessageType.UPDATE_SUBSCRIPTION_REQUEST);

			UpdataSubscriptionRequestBody.Builder updatabuilder = PushServiceProto.UpdataSubscriptionRequestBody
					.newBuilder();
			updatabuilder.setUserId(pushManager.getQid(context));
			updatabuilder.setPushToken(pushManager.updateSubToken);
			updatebuilder.setMessageBody(updatabuilder.build()
					.toByteString());
			pushManager.socketManager.sendData(updatebuilder.build());
		}
	}

}
