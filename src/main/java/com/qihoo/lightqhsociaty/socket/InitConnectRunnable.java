package com.qihoo.lightqhsociaty.socket;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.lightqhsociaty.util.DeviceInfo;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

import net.renrira.pushservice.push.PushServiceProto.InitConnectRequestBody;
import net.renrira.pushservice.push.PushServiceProto.MessageType;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;

class InitConnectRunnable implements Runnable {
	final PushManager pushManager;
	private Context context;

	public InitConnectRunnable(PushManager pushManager, Context ctx) {
		this.pushManager = pushManager;
		this.context = ctx;
	}

	/**
	 * When the static fields are empty, the key and token fall back to the values RegistRunnable
	 * persisted, for example after the process restarted.
	 */
	@Override
	public void run() {
		PushMessage.Builder builder = PushMessage.newBuilder();
		Logger.logDebug("PushManager",
				"InitConnectRunnable" + context.getPackageName());
		builder.setPackageName(context.getPackageName());
		builder.setType(MessageType.INIT_CONN_REQUEST);

		if (TextUtils.isEmpty(pushManager.key)) {
			pushManager.key = PrefsHelper.getConfigValue(context, "pushkey");
		}

		if (TextUtils.isEmpty(pushManager.token)) {
			pushManager.token = PrefsHelper.getConfigValue(context, "pushtoken");
		}

		InitConnectRequestBody.Builder b = InitConnectRequestBody.newBuilder();
		b.setDeviceId(DeviceInfo.getDeviceId(context));
		b.setKey(pushManager.key);
		b.setInitToken(pushManager.token);

		builder.setMessageBody(b.build().toByteString());
		builder.setTypeValue(MessageType.INIT_CONN_REQUEST.getNumber());
		// The server answers with INIT_CONN_REPLY. dealData then sends the first heartbeat and
		// subscription request.
		pushManager.socketManager.sendData(builder.build());
	}

}
