package com.qihoo.lightqhsociaty.socket;

import com.qihoo.lightqhsociaty.util.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import net.renrira.pushservice.push.PushServiceProto.PushMessage;

public class SocketWriteThread implements Runnable {

	private static final String TAG = "SocketWriteThread";

	private boolean mIsExit;
	private Vector mSendQueue;

	private SocketManager socketManager;
	private SocketConnection socetConnection;

	public SocketWriteThread(SocketManager mgr, Vector sendQueue) {

		socketManager = mgr;

		mSendQueue = sendQueue;
		mIsExit = false;
		new Thread(this).start();

	}

	private void changeMLock(boolean change) {
		if (socketManager != null) {
			boolean connectionSuccess = socketManager.connectionSuccess();
			if (change) {
				if (!connectionSuccess) {
					socketManager.notifyReadThread();
				}
			} else {
				if (connectionSuccess) {
					socketManager.lockReadThread();
				}
			}

		}
	}

	private boolean sendData(Object obj) throws IOException {

		boolean result = true;

		DataOutputStream dos = null;
		OutputStream os = null;

		if (this.socetConnection == null) {
			this.socetConnection = SocketConnection.getInstance();
		}

		if (this.socetConnection == null) {
			Logger.logDebug(TAG,
					"sendData is failed" + ", because socetConnection is null");
		}

		dos = socetConnection.getDataOutputStream();
		os = socetConnection.getOutputStream();

		if (obj instanceof PushMessage) {
			PushMessage push = (PushMessage) obj;
			if (os != null) {
				push.writeTo(os);
				os.flush();
				return result;
			}
		} else if (obj instanceof String) {
			String sss = (String) obj;
			if (dos != null) {

				dos.write(sss.getBytes());
				dos.flush();
				return result;
			} else {
				return false;
			}
		}

		return false;
	}

	public void close() {
		if (mSendQueue != null) {
			synchronized (mSendQueue) {
				mIsExit = true;
				mSendQueue.removeAllElements();
				// wakes the writer waiting on an empty queue, so it sees the exit
				mSendQueue.notify();
			}
			mSendQueue = null;
		}

		mIsExit = true;
	}

	public void reConnection() {
		socetConnection.close(); // 关闭之前的连接
		socetConnection = null;
		changeMLock(false);
		SocketConnection.init();
	}

	public void run() {

		// close() nulls the field, so the writer keeps its own reference to the queue
		Vector sendQueue = mSendQueue;
		while (true != mIsExit || sendQueue.isEmpty() == false) {

			boolean success = true;

			java.lang.Object object = null;
			synchronized (sendQueue) {

				while (true != mIsExit && sendQueue.isEmpty() == true) {
					try {

						sendQueue.wait();

					} catch (InterruptedException ex) {
						Logger.logDebug(TAG, ex.getLocalizedMessage());
					}
				}
				if (sendQueue.isEmpty() == false) {
					object = sendQueue.elementAt(0);
				}
			}
			if (object == null) {
				continue;
			}

			try {
				if (sendData(object) == true) {
					changeMLock(true);
				} else {
					success = false;
				}

			} catch (Exception e) {
				success = false;
				reConnection();
			}

			if (success == false) {

				// 发送失败每隔一段时间发送一次
				try {
					Thread.sleep(60000);
				} catch (Exception e) {
					continue;
				}

			} else {

				// close() may have emptied the queue during the send
				sendQueue.remove(object);
			}

			if (true == mIsExit) {
				break;
			}
		}
	}
}
