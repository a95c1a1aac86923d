package com.qihoo.lightqhsociaty.socket;

import com.qihoo.lightqhsociaty.util.Logger;

import java.util.Vector;

public class SocketManager {
	private static final String TAG = "SocketManager";
	private static SocketManager mSingleton = null;

	private static SocketReadThread readThread = null;

	private static Vector mSendQueue = null;
	private static SocketWriteThread writeThread = null;
	private ISocketHandler callBackHanlder = null;

	private Object mLock = new Object();
	private boolean connectionSuccess;

	private SocketManager() {
	}

	public static synchronized void exit() {

		if (mSingleton != null) {
			if (readThread != null) {
				readThread.close();
				readThread = null;
			}

			if (writeThread != null) {
				writeThread.close();
				writeThread = null;
			}

			if (mSendQueue != null) {
				mSendQueue.removeAllElements();
				mSendQueue = null;
			}

			mSingleton.callBackHanlder = null;
			mSingleton = null;

		}
	}

	public static final synchronized SocketManager getInstance() {

		if (mSingleton == null) {
			if (init() == false) {
				Logger.logDebug("SocketManager", "Failed to init itself");
			}
		}

		return mSingleton;
	}

	public static synchronized boolean init() {

		boolean result = true;

		if (mSingleton == null) {

			try {

				mSingleton = new SocketManager();

				mSingleton.connectionSuccess = false;

				mSendQueue = new Vector();
				writeThread = new SocketWriteThread(mSingleton, mSendQueue);

				readThread = new SocketReadThread(mSingleton, mSingleton.mLock);
			} catch (Exception ex) {
				result = false;
			}
		}

		return result;
	}

	public boolean connectionSuccess() {
		return connectionSuccess;
	}

	public void lockReadThread() {
		synchronized (mLock) {
			connectionSuccess = false;
		}

	}

	public void notifyReadThread() {

		synchronized (mLock) {
			connectionSuccess = true;
			mLock.notify();
		}

	}

	public void register(ISocketHandler handler) {

		mSingleton.callBackHanlder = handler;
	}

	public void resolveObject(Object obj) {

		if (mSingleton == null || mSingleton.callBackHanlder == null) {
			return;
		}
		mSingleton.callBackHanlder.resolveObject(obj);
	}

	public boolean sendData(Object obj) {

		boolean result = false;

		if (mSendQueue == null)
			return false;

		synchronized (mSendQueue) {
			mSendQueue.addElement(obj);
			mSendQueue.notify();
			result = true;
		}

		return result;
	}
}
