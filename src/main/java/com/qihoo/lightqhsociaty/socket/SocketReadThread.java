package com.qihoo.lightqhsociaty.socket;

import com.qihoo.lightqhsociaty.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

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
		int first = inStream.read();
		if (first < 0) {
			throw new IOException("end of stream");
		}
		int count = inStream.available();
		byte[] b = new byte[count + 1];
		b[0] = (byte) first;
		int n = count > 0 ? inStream.read(b, 1, count) : 0;
		if (n < 0) {
			n = 0;
		}
		if (n < count) {
			return Arrays.copyOf(b, n + 1);
		}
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

						if (outStream.size() > 0) {
							outStream.write(buf, 0, buf.length);
							buf = outStream.toByteArray();
							outStream.reset();
						}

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

						outStream.write(buf, begin, buf.length - begin);
						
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
