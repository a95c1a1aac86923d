package com.qihoo.lightqhsociaty.socket;

import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketConnection {

	private static SocketConnection instance = null;
	private static Socket mSocket = null;

	// with union.host set, the hosts point at this machine
	public static String ip = AppConfig.hostOverride == null ? "203.0.113.10" : "127.0.0.1";
	public static int port = 80;
	private InputStream is = null;

	private DataInputStream dis = null;

	private OutputStream os = null;

	private DataOutputStream dos = null;

	private SocketConnection() {
	}

	public static final synchronized SocketConnection getInstance() {

		return getInstance(ip, port);
	}

	public static final synchronized SocketConnection getInstance(String ip,
			int port) {

		if (instance == null) {
			if (init(ip, port) == false) {
				Logger.logDebug("SocketConnection",
						"Failed to init itself\n" + ip + ":" + port);
			}
		}

		return instance;
	}

	public static synchronized boolean init() {

		boolean result = true;

		try {

			instance = new SocketConnection();

			mSocket = new Socket(ip, port);

		} catch (Exception ex) {

			result = false;
		}

		return result;
	}

	public static synchronized boolean init(String ip, int port) {

		boolean result = true;

		try {

			instance = new SocketConnection();

			mSocket = new Socket(ip, port);

		} catch (Exception ex) {

			result = false;
		}

		return result;
	}

	public void close() {

		try {
			if (is != null) {
				is.close();
				is = null;
			}

			if (this.dis != null) {
				dis.close();
				dis = null;
			}

			if (this.os != null) {
				os.close();
				os = null;
			}

			if (this.dos != null) {
				dos.close();
				dos = null;
			}

			if (mSocket != null) {
				mSocket.close();
				mSocket = null;
			}

			instance = null;
		} catch (Exception e) {
			Logger.logDebug("SocketConnection",
					"close is failed" + "\n" + e.getLocalizedMessage());
		}
	}

	public DataInputStream getDataInputStream() {
		if (this.dis != null)
			return dis;
		if (is == null)
			getInputStream();
		this.dis = new DataInputStream(is);
		return dis;
	}

	public DataOutputStream getDataOutputStream() {

		if (this.dos != null)
			return dos;

		if (os == null) {
			getOutputStream();
		}

		if (os != null)
			this.dos = new DataOutputStream(os);

		return dos;
	}

	public InputStream getInputStream() {

		try {
			if (mSocket == null || mSocket.isClosed()) {
				init();
			}

			if (mSocket != null
					&& (mSocket.isInputShutdown() || is == null)) {
				is = mSocket.getInputStream();
			}

		} catch (Exception ex) {
			is = null;
		}

		return is;
	}

	public OutputStream getOutputStream() {

		try {
			if (mSocket == null || mSocket.isClosed()) {
				init();
			}

			if (mSocket != null
					&& (mSocket.isOutputShutdown() || os == null)) {

				os = mSocket.getOutputStream();
			}

		} catch (Exception ex) {

			os = null;
		}

		return os;
	}
}
