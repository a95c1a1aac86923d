package com.qihoo.lightqhsociaty.socket;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.lightqhsociaty.util.DeviceInfo;

import net.renrira.pushservice.push.PushServiceProto.HeartbeatRequestBody;
import net.renrira.pushservice.push.PushServiceProto.MessageType;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;

class HeartBeatRunnable implements Runnable {
	final PushManager pushManager;
	private Context context;

	public HeartBeatRunnable(PushManager pushManager, Context ctx) {
		this.pushManager = pushManager;
		this.context = ctx;
	}

	/**
	 * Sends nothing until a HEARTBEAT_REPLY has stored heartToken. The first heartbeat after
	 * connecting is sent by dealData using the init token.
	 */
	@Override
	public void run() {
		if (pushManager.heartToken != null
				&& !TextUtils.isEmpty(pushManager.heartToken)) {
			PushMessage.Builder builder = PushMessage.newBuilder();
			builder.setPackageName(context.getPackageName());
			builder.setType(MessageType.HEARTBEAT_REQUEST);

			HeartbeatRequestBody.Builder b = HeartbeatRequestBody.newBuilder();
			b.setDeviceId(DeviceInfo.getDeviceId(context));
			b.setPushToken(pushManager.heartToken);
			builder.setMessageBody(b.build().toByteString());
			pushManager.socketManager.sendData(builder.build());
		}
	}

}
