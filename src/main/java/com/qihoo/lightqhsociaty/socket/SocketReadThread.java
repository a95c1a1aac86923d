package com.qihoo.lightqhsociaty.socket;

import com.qihoo.lightqhsociaty.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SocketReadThread implements Runnable {
	private static final String TAG = "SocketReadThread";

	private boolean mIsExit = false;

	private SocketManager socketManager;
	private Object mLock;

	private SocketConnection socetConnection;

	ByteArrayOutputStream outStream = new ByteArrayOutputStream();

	public SocketReadThread(SocketManager manager, Object lock) {

		mLock = lock;

		this.socetConnection = SocketConnection.getInstance();
		this.socketManager = manager;

		new Thread(this).start();
	}

	/**
	 * 读取数据，一直等到有可读数据为止
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		int count = 0;
		while (count == 0) {
			count = inStream.available();
		}
		byte[] b = new byte[count];
		inStream.read(b);
		return b;
	}

	public void close() {

		mIsExit = true;
	}

	public void run() {

		while (mIsExit == false) {

			InputStream is = null;

			try {

				if (socketManager != null && socetConnection != null) {
					is = socetConnection.getInputStream();
				}

				if (is != null) {

					byte[] buf = readStream(is);

					Logger.logDebug(TAG, "data length=" + buf.length);
					int begin = 0;
					if (buf != null && buf.length > 0) {
						mIsExit = true;

						//以连续两个0字节为分隔，逐个取出完整的包
						for (int n = 0; n < buf.length; n++) {
							if(n >= 1){
								if(buf[n] == 0 && buf[n-1] == 0){
									if(n - 1 - begin > 0){
										outStream.write(buf, begin, n - 1 - begin);
										outStream.flush();
										byte[] oneRsps = outStream.toByteArray();
										outStream.close();
										if (oneRsps != null && oneRsps.length > 0) {
											socketManager.resolveObject(oneRsps);
											outStream.reset();
										}
									}
									
									begin = n + 1;
								}
								
							}
						}

						outStream.reset();
						
						mIsExit = false;
					}

				} else {
					Logger.logDebug(TAG, "SOCKET_TIME_OUT= ");
					Thread.sleep(30000);

				}

			} catch (Exception e) {
				Logger.logDebug(TAG, "readInputStream is failed" + "\n"
						+ e.getLocalizedMessage());
				socetConnection.close();
			}
		}
	}
}
