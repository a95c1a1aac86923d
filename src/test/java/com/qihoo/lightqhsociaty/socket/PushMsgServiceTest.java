/*
 * Runs PushMsgService as the app starts it, against local union, chat and push servers. It then
 * hands a chat and an announcement to the service through LocalPushServer and checks what the
 * service stores and shows. The test shares the service's static fields. heartToken and
 * updateSubToken mark registration as done, and mSocket is swapped for PiecewiseChannel. Chat
 * calls go through a gRPC blocking stub on ChannelSvc's channel, which tearDown closes before
 * stopping the servers.
 */
package com.qihoo.lightqhsociaty.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.entity.UserInfo;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.ui.activity.GHGonggaoActivity;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo360.accounts.QihooAccount;

import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.LocalChatServer;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;
import net.renrira.gameunion.notifications.GameunionNotifications;
import net.renrira.pushservice.LocalPushServer;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketOption;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push service started as the app starts it, against the union, chat and push stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PushMsgServiceTest {
	UnionServer union;
	LocalChatServer chat;
	LocalPushServer push;

	@Before
	public void setUp() throws Exception {
		union = UnionServer.start();
		AppConfig.hostOverride = union.getHost();
		// the ports the union stand-in's getconfig names
		chat = new LocalChatServer();
		AppConfig.serverHost = "127.0.0.1";
		// start returns the port the chat server listens on, which becomes the app's chat port.
		AppConfig.serverPort = chat.start(50051);
		push = new LocalPushServer();
		push.start(50052);
	}

	@After
	public void tearDown() throws Exception {
		// The channel is closed before the servers stop, so it is not left open against a closed
		// port.
		ChannelSvc.getInstance().closeChannel();
		chat.stop();
		push.stop();
		union.stop();
		AppConfig.hostOverride = null;
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		// The deadline is checked on every round, so a condition that never holds fails after 30 s
		// with "timed out".
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** The service's connected channel, giving at most 16 bytes a read and nothing every third read. */
	static class PiecewiseChannel extends SocketChannel {
		final SocketChannel channel;
		/**
		 * Counts every call to the single-buffer read, including the ones that return nothing.
		 */
		int reads;

		PiecewiseChannel(SocketChannel channel) {
			super(channel.provider());
			this.channel = channel;
		}

		@Override
		public int read(ByteBuffer dst) throws IOException {
			// Calls 3, 6, 9 and so on return 0 bytes, as a non-blocking read does when no data is
			// ready.
			if (++reads % 3 == 0) {
				return 0;
			}
			// The duplicate shares dst's contents but has its own position and limit. Capping it
			// to 16 bytes leaves dst's limit alone; for example, position 10 and limit 100 give a
			// piece limit of 26.
			ByteBuffer piece = dst.duplicate();
			piece.limit(Math.min(dst.limit(), dst.position() + 16));
			int n = channel.read(piece);
			// Moves dst past the bytes just read. n passes through unchanged, including -1 at end
			// of stream.
			dst.position(piece.position());
			return n;
		}

		@Override
		public long read(ByteBuffer[] dsts, int offset, int length) throws IOException {
			// Scattering reads are forwarded whole, not split.
			return channel.read(dsts, offset, length);
		}

		@Override
		public int write(ByteBuffer src) throws IOException {
			return channel.write(src);
		}

		@Override
		public long write(ByteBuffer[] srcs, int offset, int length) throws IOException {
			return channel.write(srcs, offset, length);
		}

		@Override
		public SocketChannel bind(SocketAddress local) throws IOException {
			return channel.bind(local);
		}

		@Override
		public <T> SocketChannel setOption(SocketOption<T> name, T value) throws IOException {
			return channel.setOption(name, value);
		}

		@Override
		public <T> T getOption(SocketOption<T> name) throws IOException {
			return channel.getOption(name);
		}

		@Override
		public Set<SocketOption<?>> supportedOptions() {
			return channel.supportedOptions();
		}

		@Override
		public SocketChannel shutdownInput() throws IOException {
			return channel.shutdownInput();
		}

		@Override
		public SocketChannel shutdownOutput() throws IOException {
			return channel.shutdownOutput();
		}

		@Override
		public Socket socket() {
			return channel.socket();
		}

		@Override
		public boolean isConnected() {
			return channel.isConnected();
		}

		@Override
		public boolean isConnectionPending() {
			return channel.isConnectionPending();
		}

		@Override
		public boolean connect(SocketAddress remote) throws IOException {
			return channel.connect(remote);
		}

		@Override
		public boolean finishConnect() throws IOException {
			return channel.finishConnect();
		}

		@Override
		public SocketAddress getRemoteAddress() throws IOException {
			return channel.getRemoteAddress();
		}

		@Override
		public SocketAddress getLocalAddress() throws IOException {
			return channel.getLocalAddress();
		}

		@Override
		protected void implCloseSelectableChannel() throws IOException {
			// Closing the wrapper closes the real channel.
			channel.close();
		}

		@Override
		protected void implConfigureBlocking(boolean block) throws IOException {
			channel.configureBlocking(block);
		}
	}

	@Test
	public void registersConnectsAndTakesPushedChatsAndAnnouncements() throws Exception {
		final Context ctx = RuntimeEnvironment.getApplication();
		// The saved account's user id 10002 is the one the push server must see subscribed below.
		AccountManager.saveAccount(ctx, new QihooAccount("xiaoyue", "10002", "Q10002", "T10002", false, new Bundle()));
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// Creates the public table for this channel suffix, which queryLatestPublic reads later.
		DatabaseUtil.getInstance(ctx).createPublicTable(AppUtils.getChannelSuffix(ctx));
		Robolectric.buildService(PushMsgService.class, new Intent()).create().startCommand(0, 1);
		// Waits until the push server reports user 10002 subscribed, with 1 passed as
		// awaitSubscribed's second argument.
		waitFor(() -> push.awaitSubscribed(10002, 1));
		// Both tokens are set by the service; when both are present, registration is done and the
		// socket can be swapped.
		waitFor(() -> PushMsgService.heartToken != null && PushMsgService.updateSubToken != null);

		// from here the network hands the frames over in pieces: one read call takes several reads,
		// and a frame can be split across read calls
		PushMsgService.mSocket = new PiecewiseChannel(PushMsgService.mSocket);
		// the chairman posts in the union's main room; the push server hands it to the member
		ChatServiceGrpc.ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(ChannelSvc.getInstance().getChannel());
		// Takes the first room that chairman 10001 has in union 13268, along with its access token
		// for posting.
		GameUnionChatProto.MyRoomInfo room = stub.getMyRoomList(GameUnionChatProto.GetMyRoomListRequest.newBuilder()
				.setUserId(10001).setUnionId(13268).build()).getRooms(0);
		String roomId = room.getRoom().getRoomId();
		// An errno of 0 means the post was accepted.
		assertEquals(0, stub.doPost(GameUnionChatProto.DoPostRequest.newBuilder().setUserId(10001).setRoomId(roomId)
				.setNickname("会长阿星").setContent("今晚集合").setAccessToken(room.getAccessToken()).build()).getErrno());
		// Fetches one chat, the post just made, to hand to the push server.
		GameUnionChatProto.Chat posted = stub.getChatList(GameUnionChatProto.GetChatListRequest.newBuilder()
				.setRoomId(roomId).setUserId(10002).setCount(1).setDirectionValue(1).build()).getChats(0);
		// pushChat must return 1 for the chat given to user 10002.
		assertEquals(1, push.pushChat(10002, posted));
		final NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		// After one chat, the internal file named by the room id holds "1". The file
		// room_<id>_lastmsg holds the text between "::" marks.
		assertEquals("1", AppUtils.readInternalFile(ctx, roomId));
		assertTrue(AppUtils.readInternalFile(ctx, "room_" + roomId + "_lastmsg").contains("::今晚集合::"));

		// An announcement with type value 0, whose body is a serialized union announcement for
		// 13268.
		push.pushAnnouncement(GameunionNotifications.NotificationBody.newBuilder()
				.setTypeValue(0).setBody(GameunionNotifications.UnionNormalAnnouncementBody.newBuilder()
						.setUnionId(13268).setContent("周六公会战").build().toByteString()).build());
		// The service writes the announcement into the public table, queried for union "13268" and
		// "1".
		waitFor(() -> ChatDbManager.queryLatestPublic(DatabaseUtil.getInstance(PushMsgService.ctx), "13268", "1") != null);
		UserInfo notice = ChatDbManager.queryLatestPublic(DatabaseUtil.getInstance(PushMsgService.ctx), "13268", "1");
		assertEquals("周六公会战", notice.getAddress());

		// its notification opens the guild notices, listed from the DB
		waitFor(() -> shadowOf(nm).getNotification(13268 + 10001) != null);
		// The saved intent of the notification's PendingIntent is the one used to open
		// GHGonggaoActivity.
		Intent open = shadowOf(shadowOf(nm).getNotification(13268 + 10001).contentIntent).getSavedIntent();
		ListView list = (ListView) Robolectric.buildActivity(GHGonggaoActivity.class, open).setup().get().findViewById(R.id.lv_gonggaolist);
		// The list's first item must carry the announcement text in its address field.
		assertEquals("周六公会战", ((UserInfo) list.getAdapter().getItem(0)).getAddress());
	}
}
