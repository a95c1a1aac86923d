package net.renrira.gameunion.chatservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.qihoo.lightqhsociaty.chat.ChatMessage;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo360.accounts.QihooAccount;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open room's poller, started as RoomHandler starts it, over gRPC to the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MsgListSvcTest {
	LocalChatServer chat;
	final List<ChatListReply> posted = new ArrayList<ChatListReply>();

	@Subscribe
	public void onChats(ChatListReply reply) {
		posted.add(reply);
	}

	@Before
	public void setUp() throws Exception {
		chat = new LocalChatServer();
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.serverPort = chat.start(0);
	}

	@After
	public void tearDown() {
		ChannelSvc.getInstance().closeChannel();
		chat.stop();
	}

	@Test
	public void pollsNewChatsIntoTheRoomTable() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		AccountManager.saveAccount(ctx, new QihooAccount("xiaoyue", "10002", "Q10002", "T10002", false, new Bundle()));
		ChatServiceGrpc.ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(ChannelSvc.getInstance().getChannel());
		String roomId = stub.createRoom(CreateRoomRequest.newBuilder().setAppId(501).setCreatorId(10001)
				.setUnionId(13268).setRoomName("剑侠").setMemberLimit(1000).build()).getData();
		assertEquals(0, stub.joinRoom(JoinRoomRequest.newBuilder().setUserId(10002).setNickname("小月")
				.setRoomId(roomId).build()).getErrno());
		String token = null;
		for (MyRoomInfo mine : stub.getMyRoomList(GetMyRoomListRequest.newBuilder().setUserId(10001)
				.setUnionId(13268).build()).getRoomsList()) {
			if (mine.getRoom().getRoomId().equals(roomId)) {
				token = mine.getAccessToken();
			}
		}
		for (String text : new String[] { "第一条", "第二条" }) {
			stub.doPost(DoPostRequest.newBuilder().setUserId(10001).setRoomId(roomId).setNickname("会长阿星")
					.setContent(text).setAccessToken(token).build());
		}
		// what the room screen does when it opens
		DataManager.getInstance().setTitle(roomId);
		DatabaseUtil.getInstance(ctx).createTables(Collections.singletonList("T" + AppUtils.getChannelSuffix(ctx) + "_" + roomId));
		BusProvider.getInstance().register(this);
		ServiceManager.getInstance(ctx).registerService(MsgListSvc.class);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MsgListSvc.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(MsgListSvc.class, started).create().startCommand(0, 1);

		long end = System.currentTimeMillis() + 10000;
		while (posted.isEmpty()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		BusProvider.getInstance().unregister(this);
		List<ChatMessage> stored = ChatDbManager.queryChats(DatabaseUtil.getInstance(ctx), roomId, 0, 20);
		assertEquals(2, stored.size());
		// both were posted in the same second, so their order in the table is not fixed
		assertEquals(new HashSet<String>(Arrays.asList("第一条", "第二条")),
				new HashSet<String>(Arrays.asList(stored.get(0).getContent(), stored.get(1).getContent())));
		assertEquals("会长阿星", stored.get(1).getNickname());
	}
}
