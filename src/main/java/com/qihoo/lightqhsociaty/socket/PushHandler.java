/*
 * Runs connection setup on the handler's thread. Message 100, posted by RegistRunnable, queues
 * InitSocketRunnable to connect. Message 200, posted by InitSocketRunnable, creates a fresh send
 * queue and selector and switches the socket to non-blocking reads. It then starts new reader and
 * writer threads and queues InitConnectRunnable. Other message codes are ignored.
 */
package com.qihoo.lightqhsociaty.socket;

import android.os.Handler;
import android.os.Message;

import com.qihoo.lightqhsociaty.util.Logger;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.concurrent.LinkedBlockingQueue;

class PushHandler extends Handler {
	final PushMsgService service;

	PushHandler(PushMsgService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
			case 100:
				if (PushMsgService.pushThread == null) {
					PushMsgService.pushThread = ThreadPoolManager.getInstance();
				}
				Logger.logDebug("PushMsgService", "100");
				PushMsgService.pushThread.addTask(new InitSocketRunnable(service));
				break;
			case 200:
				Logger.logDebug("PushMsgService", "200");
				// A new queue is created for each connection, so messages still waiting in the old
				// queue are dropped with it.
				PushMsgService.mSendQueue = new LinkedBlockingQueue();
				try {
					service.selector = Selector.open();
					if (PushMsgService.mSocket == null)
						PushMsgService.mSocket = service.createSocket(PushMsgService.socketIp, PushMsgService.socketPort);
					// Selector registration needs non-blocking mode, so this must come first. If
					// the retry above also failed, mSocket is null, the exception is caught below,
					// and no threads are started.
					PushMsgService.mSocket.configureBlocking(false);
					PushMsgService.mSocket.register(service.selector, SelectionKey.OP_READ);
					PushMsgService.readThread = new Thread(new ReadRunnable(service));
					PushMsgService.writeThread = new Thread(new WriteRunnable(service));
					// The exit flags are cleared before start(), so a new thread never sees the
					// previous connection's true flag.
					service.mWriteIsExit = false;
					service.mReadIsExit = false;

					PushMsgService.readThread.start();
					PushMsgService.writeThread.start();
					if (PushMsgService.pushThread == null) {
						PushMsgService.pushThread = ThreadPoolManager.getInstance();
					}
					PushMsgService.pushThread.addTask(new InitConnectRunnable(service));
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
		}
	}
}
