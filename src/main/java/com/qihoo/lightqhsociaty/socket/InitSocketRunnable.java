/*
 * Connects the push socket on a pool thread to the address RegistRunnable stored, then posts
 * message 200 so PushHandler completes setup. When the connect fails, mSocket is null and
 * PushHandler tries once more.
 */
package com.qihoo.lightqhsociaty.socket;

import com.qihoo.lightqhsociaty.util.Logger;

class InitSocketRunnable implements Runnable {

	final PushMsgService service;

	InitSocketRunnable(PushMsgService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			PushMsgService.mSocket = service.createSocket(PushMsgService.socketIp, PushMsgService.socketPort);
			service.handler.sendEmptyMessage(200);
		}catch(Exception e) {
			Logger.logDebug("PushMsgService", "InitSocketRunnable Exception:" + e.getLocalizedMessage());
		}

	}

}
