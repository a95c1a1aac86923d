/*
 * Registers this device with the registration server over a short-lived blocking socket. It sends
 * a RegistRequest with the device id and the account value and reads a RegistReply. It stores the
 * reply's key, token and push server address in PushMsgService's static fields, then posts message
 * 100 so PushHandler opens the push socket. Any failure is logged and the chain stops.
 */
package com.qihoo.lightqhsociaty.socket;

import com.qihoo.lightqhsociaty.util.DeviceInfo;
import com.qihoo.lightqhsociaty.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import net.renrira.pushservice.regist.PushServiceRegistProto.RegistReply;
import net.renrira.pushservice.regist.PushServiceRegistProto.RegistRequest;

class RegistRunnable implements Runnable {

	final PushMsgService service;

	RegistRunnable(PushMsgService service) {
		this.service = service;
	}

	@Override
	public void run() {

		try {
			Socket socket = new Socket(PushMsgService.SOCKET_REGIST_IP, PushMsgService.SOCKET_REGIST_PORT);
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			RegistRequest.Builder keyRegistRequest = RegistRequest.newBuilder();
			keyRegistRequest.setDeviceId(DeviceInfo.getDeviceId(PushMsgService.ctx));
			keyRegistRequest.setQid(Long.parseLong(PushMsgService.account.b));
			RegistRequest request = keyRegistRequest.build();
			request.writeTo(out);
			out.flush();
			// parseFrom on a stream reads to end of stream, so it returns only after the server
			// closes its side.
			RegistReply keyRegistResponse = RegistReply.parseFrom(in);
			String server_addr = keyRegistResponse.getServerAddr();
			PushMsgService.registKey = keyRegistResponse.getKey();
			PushMsgService.registToken = keyRegistResponse.getToken();
			// server_addr must have the form "host:port"; for example, "host:9000" gives socketIp
			// "host" and port 9000. Without a colon this throws, and message 100 is not sent.
			String[] address = server_addr.split(":");
			PushMsgService.socketIp = address[0];
			PushMsgService.socketPort = Integer.parseInt(address[1]);

			in.close();
			out.close();
			socket.close();
			service.handler.sendEmptyMessage(100);
		} catch (Exception e) {
			Logger.logDebug("PushMsgService", "RegistRunnable Exception:" + e.getLocalizedMessage());
		}

	}

}
