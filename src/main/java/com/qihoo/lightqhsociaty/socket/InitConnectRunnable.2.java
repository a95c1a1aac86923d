/*
 * Builds the INIT_CONN_REQUEST that opens a session on the push socket and hands it to the writer
 * thread through sendData. It uses the key and init token that RegistRunnable stored from the
 * registration reply. PushHandler queues this right after starting the read and write threads, and
 * PushMsgService.resolveObject handles the INIT_CONN_REPLY.
 */
package com.qihoo.lightqhsociaty.socket;

import com.qihoo.lightqhsociaty.util.DeviceInfo;
import com.qihoo.lightqhsociaty.util.Logger;

import net.renrira.pushservice.push.PushServiceProto;
import net.renrira.pushservice.push.PushServiceProto.InitConnectRequestBody;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;

class InitConnectRunnable implements Runnable {

	final PushMsgService service;

	InitConnectRunnable(PushMsgService service) {
		this.service = service;
	}

	@Override
	public void run() {

		try {
			// Both values are set by RegistRunnable; if registration has not completed, the
			// request is skipped and only logged.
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
				// Writes the type again by its numeric value, the same value setType stored above.
				initConnectPushMsg
						.setTypeValue(PushServiceProto.MessageType.INIT_CONN_REQUEST
								.getNumber());

				service.sendData(initConnectPushMsg.build());
			} else {
				Logger.logDebug("PushMsgService", "registKey or registToken is null");
			}
		}catch(Exception e){
			// Failures such as an unset context are logged and swallowed, so the pool task ends
			// normally.
			Logger.logDebug("PushMsgService", "InitConnectRunnable Exception:" + e.getLocalizedMessage());
		}

	}
}
