/*
 * Registers the device with the push registration server over a plain socket. It writes a
 * RegistRequest with the device id and user id, reads one RegistReply, and keeps the reply's key,
 * token and push server address. The PushManager path first sets the chat gRPC channel and starts
 * GetJoinedRoomListTask. It then saves key, token, ip and port to preferences and SocketConnection
 * and signals pushManager.hand. The service path stores the same values in static PushMsgService
 * fields and signals service.handler. Either path posts message 100 only after every value is
 * stored, and any exception just logs and skips that message.
 */
package com.qihoo.lightqhsociaty.socket;

import android.content.Context;

import com.qihoo.lightqhsociaty.util.DeviceInfo;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.pushservice.regist.PushServiceRegistProto.RegistReply;
import net.renrira.pushservice.regist.PushServiceRegistProto.RegistRequest;

class RegistRunnable implements Runnable {
	private Context context;
	final PushMsgService service;
	final PushManager pushManager;

	public RegistRunnable(PushManager pushManager, Context ctx) {
		this.pushManager = pushManager;
		this.context = ctx;
		this.service = null;
	}

	RegistRunnable(PushMsgService service) {
		this.pushManager = null;
		this.service = service;
	}

	/**
	 * Only the PushManager path calls this, because it reads pushManager, which is null for
	 * service-backed instances.
	 */
	private void getJoinedRoomList(Context context) {
		Map params = new HashMap();
		params.put("userid", String.valueOf(pushManager.getQid(context)));
		new GetJoinedRoomListTask(pushManager, context).execute(params);
	}

	@Override
	public void run() {
		if (service != null) {
			runForService();
			return;
		}
		try {
			// The channel must be set before the room task starts, because that task builds its
			// stub from PushManager.channel.
			pushManager.channel = ChannelSvc.getInstance().getChannel();
			getJoinedRoomList(context);

			Logger.logDebug("PushManager", pushManager.SOCKET_REGIST_IP + ":"
					+ pushManager.SOCKET_REGIST_PORT);

			Socket socket = new Socket(pushManager.SOCKET_REGIST_IP,
					pushManager.SOCKET_REGIST_PORT);
			InputStream is = socket.getInputStream();
			OutputStream os = socket.getOutputStream();
			RegistRequest.Builder registrequest = RegistRequest.newBuilder();

			registrequest.setDeviceId(DeviceInfo.getDeviceId(context));
			registrequest.setQid(pushManager.getQid(context));
			// writeTo sends the bare message with no length prefix, and RegistReply.parseFrom
			// reads the stream to its end, so the server must close its side after replying.
			registrequest.build().writeTo(os);
			os.flush();
			RegistReply rreg = RegistReply.parseFrom(is);
			String adress = rreg.getServerAddr();

			pushManager.key = rreg.getKey();
			pushManager.token = rreg.getToken();
			PrefsHelper.putConfigValue(context, "pushkey", rreg.getKey());
			PrefsHelper.putConfigValue(context, "pushtoken", rreg.getToken());

			// The address is split on ":", so "host:9000" gives "host" and port 9000; without a
			// colon, parttwo[1] throws and the handler is never signalled.
			String[] parttwo = adress.split(":");

			PrefsHelper.putPrefValue(context, "config",
					Context.MODE_PRIVATE, "socketip", parttwo[0]);
			PrefsHelper.putPrefValue(context, "config",
					Context.MODE_PRIVATE, "socketport", parttwo[1]);

			SocketConnection.ip = parttwo[0];
			SocketConnection.port = Integer.parseInt(parttwo[1]);

			is.close();
			os.close();
			socket.close();
			// This is posted only after key, token, ip and port are stored, so the handler can
			// rely on them.
			pushManager.hand.sendEmptyMessage(100);
		} catch (Exception ex) {
			Logger.logDebug("PushManager", "Exception:" + ex.getLocalizedMessage());
		}

	}


	private void runForService() {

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
			RegistReply keyRegistResponse = RegistReply.parseFrom(in);
			String server_addr = keyRegistResponse.getServerAddr();
			PushMsgService.registKey = keyRegistResponse.getKey();
			PushMsgService.registToken = keyRegistResponse.getToken();
			// The same host:port split as the PushManager path applies here; a missing colon or a
			// non-numeric port throws and skips the message to handler.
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
