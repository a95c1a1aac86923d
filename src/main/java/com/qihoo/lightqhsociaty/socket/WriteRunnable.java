/*
 * Writer thread. It takes PushMessages from the static send queue one at a time and writes each
 * one's serialized bytes to the push socket. Any exception, including an interrupt while waiting
 * in take, sets the exit flag and marks the service disconnected, which ends the loop.
 */
package com.qihoo.lightqhsociaty.socket;

import com.qihoo.lightqhsociaty.util.Logger;

import java.nio.ByteBuffer;

import net.renrira.pushservice.push.PushServiceProto.PushMessage;

class WriteRunnable implements Runnable {
	final PushMsgService service;

	WriteRunnable(PushMsgService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (!service.mWriteIsExit) {
			try {
				// While the socket is missing or unconnected, the loop checks again at once
				// without waiting.
				if (PushMsgService.mSocket != null && PushMsgService.mSocket.isConnected()) {
					service.curSendData = (PushMessage) PushMsgService.mSendQueue
							.take();
					Logger.logDebug("PushMsgService", "mSendQueue.take()");
					if (service.curSendData == null) {
						service.mWriteIsExit = false;
						continue;
					}
					if (PushMsgService.mSocket == null) {
						PushMsgService.mSocket = service.createSocket(PushMsgService.socketIp, PushMsgService.socketPort);
					}

					// Messages are written back to back as raw protobuf bytes; no separator is
					// added here.
					service.byteBuffer = ByteBuffer.wrap(service.curSendData.toByteArray());
					PushMsgService.mSocket.write(service.byteBuffer);

					service.curSendData = null;
					service.mWriteIsExit = false;
				}
			} catch (Exception e) {
				service.mWriteIsExit = true;
				PushMsgService.isConnected = false;
				Logger.logDebug("PushMsgService","writeInputStream is failed\n" + e.getLocalizedMessage());
			}
		}
	}
}
