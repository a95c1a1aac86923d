// Stand-in for the push register server and push server: registers devices, answers init/heartbeat/subscription and pushes chats and announcements, on loopback.
package net.renrira.pushservice;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;
import net.renrira.gameunion.notifications.GameunionNotifications;
import net.renrira.pushservice.push.PushServiceProto.HeartbeatReplyBody;
import net.renrira.pushservice.push.PushServiceProto.HeartbeatRequestBody;
import net.renrira.pushservice.push.PushServiceProto.InitConnectReplyBody;
import net.renrira.pushservice.push.PushServiceProto.InitConnectRequestBody;
import net.renrira.pushservice.push.PushServiceProto.MessageType;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;
import net.renrira.pushservice.push.PushServiceProto.UpdataSubscriptionRequestBody;
import net.renrira.pushservice.push.PushServiceProto.UpdateSubscriptionReplyBody;
import net.renrira.pushservice.regist.PushServiceRegistProto.RegistReply;
import net.renrira.pushservice.regist.PushServiceRegistProto.RegistRequest;

/**
 * Register: one raw RegistRequest in, one raw RegistReply out, then close. Push: the client writes
 * raw PushMessages with no delimiter (a message ends where a field number does not grow); each
 * frame to the client is a PushMessage followed by two zero bytes.
 */
public class LocalPushServer {

	class Conn {
		final Socket socket;
		String deviceId;
		String pushToken;
		long userId;

		Conn(Socket socket) {
			this.socket = socket;
		}

		synchronized void send(MessageType type, ByteString body) throws IOException {
			byte[] msg = PushMessage.newBuilder().setType(type).setMessageBody(body).build().toByteArray();
			OutputStream out = socket.getOutputStream();
			out.write(Arrays.copyOf(msg, msg.length + 2));
			out.flush();
		}
	}

	private ServerSocket registServer;
	private ServerSocket pushServer;
	/** Init token by register key. */
	private final Map<String, String> keys = new HashMap<String, String>();
	private final List<Conn> conns = new ArrayList<Conn>();

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Starts both servers on loopback: the register server on registPort (0 = a free one), the push server on a free port. */
	public void start(int registPort) throws IOException {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		registServer = new ServerSocket();
		registServer.setReuseAddress(true);
		registServer.bind(new InetSocketAddress(lo, registPort));
		pushServer = new ServerSocket(0, 50, lo);
		accept(registServer, true);
		accept(pushServer, false);
	}

	public int getRegistPort() {
		return registServer.getLocalPort();
	}

	public int getPushPort() {
		return pushServer.getLocalPort();
	}

	public void stop() throws IOException {
		registServer.close();
		pushServer.close();
		synchronized (conns) {
			for (Conn c : conns) {
				c.socket.close();
			}
		}
	}

	private void accept(final ServerSocket server, final boolean regist) {
		Thread t = new Thread() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						Thread worker = new Thread() {
							public void run() {
								try {
									if (regist) {
										regist(s);
									} else {
										serve(new Conn(s));
									}
								} catch (IOException e) {
									// the client went away
								}
							}
						};
						worker.setDaemon(true);
						worker.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** The client reads the reply until the stream ends, so the request is parsed from what has come. */
	private void regist(Socket s) throws IOException {
		InputStream in = s.getInputStream();
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) > 0) {
			got.write(buf, 0, n);
			RegistRequest req;
			try {
				req = RegistRequest.parseFrom(got.toByteArray());
			} catch (InvalidProtocolBufferException e) {
				continue;
			}
			if (req.getDeviceId().length() == 0 || req.getQid() == 0) {
				continue;
			}
			String key = token();
			String initToken = token();
			synchronized (keys) {
				keys.put(key, initToken);
			}
			RegistReply.newBuilder().setServerAddr("127.0.0.1:" + getPushPort()).setKey(key)
					.setToken(initToken).build().writeTo(s.getOutputStream());
			break;
		}
		s.close();
	}

	private static int[] varint(byte[] b, int pos, int end) {
		long v = 0;
		for (int shift = 0; pos < end; shift += 7) {
			int x = b[pos++];
			v |= (long) (x & 0x7f) << shift;
			if ((x & 0x80) == 0) {
				return new int[] { (int) v, pos };
			}
		}
		return null;
	}

	private void serve(Conn c) throws IOException {
		synchronized (conns) {
			conns.add(c);
		}
		InputStream in = c.socket.getInputStream();
		byte[] data = new byte[0];
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			int old = data.length;
			data = Arrays.copyOf(data, old + n);
			System.arraycopy(buf, 0, data, old, n);
			// split by field order: a field number that does not grow starts the next message
			int start = 0, pos = 0, last = 0;
			while (pos < data.length) {
				int[] tag = varint(data, pos, data.length);
				if (tag == null) {
					break;
				}
				int field = tag[0] >>> 3;
				if (field <= last) {
					handle(c, Arrays.copyOfRange(data, start, pos));
					start = pos;
				}
				int[] value = varint(data, tag[1], data.length);
				if (value == null) {
					break;
				}
				int next = (tag[0] & 7) == 2 ? value[1] + value[0] : value[1];
				if (next > data.length) {
					break;
				}
				pos = next;
				last = field;
			}
			if (pos == data.length && pos > start) {
				handle(c, Arrays.copyOfRange(data, start, pos));
				start = pos;
			}
			data = Arrays.copyOfRange(data, start, data.length);
		}
		synchronized (conns) {
			conns.remove(c);
		}
		c.socket.close();
	}

	private void handle(Conn c, byte[] raw) throws IOException {
		PushMessage msg = PushMessage.parseFrom(raw);
		switch (msg.getTypeValue()) {
		case MessageType.INIT_CONN_REQUEST_VALUE: {
			InitConnectRequestBody body = InitConnectRequestBody.parseFrom(msg.getMessageBody());
			String initToken;
			synchronized (keys) {
				initToken = keys.get(body.getKey());
			}
			if (initToken != null && initToken.equals(body.getInitToken())) {
				c.deviceId = body.getDeviceId();
				c.pushToken = token();
				c.send(MessageType.INIT_CONN_REPLY,
						InitConnectReplyBody.newBuilder().setPushToken(c.pushToken).build().toByteString());
			}
			break;
		}
		case MessageType.HEARTBEAT_REQUEST_VALUE: {
			HeartbeatRequestBody body = HeartbeatRequestBody.parseFrom(msg.getMessageBody());
			if (c.pushToken != null && c.pushToken.equals(body.getPushToken())) {
				c.send(MessageType.HEARTBEAT_REPLY,
						HeartbeatReplyBody.newBuilder().setPushToken(c.pushToken).build().toByteString());
			}
			break;
		}
		case MessageType.UPDATE_SUBSCRIPTION_REQUEST_VALUE: {
			UpdataSubscriptionRequestBody body = UpdataSubscriptionRequestBody.parseFrom(msg.getMessageBody());
			if (c.pushToken != null && c.pushToken.equals(body.getPushToken())) {
				synchronized (conns) {
					c.userId = body.getUserId();
					conns.notifyAll();
				}
				c.send(MessageType.UPDATE_SUBSCRIPTION_REPLY,
						UpdateSubscriptionReplyBody.newBuilder().setPushToken(c.pushToken).build().toByteString());
			}
			break;
		}
		default:
			break;
		}
	}

	/** Waits until a connection has subscribed for this user. */
	public boolean awaitSubscribed(long userId, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		synchronized (conns) {
			while (true) {
				for (Conn c : conns) {
					if (c.userId == userId) {
						return true;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				conns.wait(left);
			}
		}
	}

	private int push(long userId, MessageType type, ByteString body) throws IOException {
		List<Conn> to = new ArrayList<Conn>();
		synchronized (conns) {
			for (Conn c : conns) {
				if (c.userId != 0 && (userId == 0 || c.userId == userId)) {
					to.add(c);
				}
			}
		}
		for (Conn c : to) {
			c.send(type, body);
		}
		return to.size();
	}

	/** Pushes a new chat message to the user's subscribed connections; returns how many got it. */
	public int pushChat(long userId, GameUnionChatProto.Chat chat) throws IOException {
		return push(userId, MessageType.UNIONCHAT_NEWMSG, chat.toByteString());
	}

	/** Pushes an announcement to every subscribed connection; returns how many got it. */
	public int pushAnnouncement(GameunionNotifications.NotificationBody body) throws IOException {
		return push(0, MessageType.UNION_ANNOUNCEMENT, body.toByteString());
	}
}
