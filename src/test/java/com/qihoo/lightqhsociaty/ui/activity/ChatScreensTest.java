/*
 * Drives the chat activities under Robolectric against a LocalChatServer on a free port and a
 * UnionServer started from a copy of its seed file, with the seed's "50051" port rewritten to that
 * free port. setUp points AppConfig at both servers and logs in as 10001. A blocking gRPC stub on
 * its own plaintext channel lets each test create rooms, join members and read state directly.
 * Screens are opened through open, which records their controllers so tearDown can destroy them
 * before closing the channels and servers. await idles the main looper in 100 ms steps until a
 * Check holds or 10 seconds pass.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.chat.ChatMessage2;
import com.qihoo.lightqhsociaty.chat.MemberItem;
import com.qihoo.lightqhsociaty.entity.GameDetail;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.entity.UserInfo;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.LocalChatServer;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The chat screens as the chat tile opens them, against the union and chat stand-ins on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
	UnionServer server;
	LocalChatServer chat;
	ManagedChannel channel;
	ChatServiceGrpc.ChatServiceBlockingStub stub;
	int port;
	/**
	 * New controllers are inserted at index 0, so tearDown destroys the most recently opened
	 * screen first.
	 */
	final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		// the union's getconfig points the chat at the stand-in's free port
		chat = new LocalChatServer();
		port = chat.start(0);
		File seed = File.createTempFile("union-seed", ".json");
		seed.deleteOnExit();
		// The seed is read as UTF-8 and every quoted "50051" is replaced with the chat server's
		// port.
		Files.write(seed.toPath(), new String(Files.readAllBytes(Paths.get(UnionServer.SEED)), "UTF-8")
				.replace("\"50051\"", "\"" + port + "\"").getBytes("UTF-8"));
		server = UnionServer.start(seed.getPath());
		// Static configuration, so tearDown sets it back to null after each test.
		AppConfig.hostOverride = server.getHost();
		// This channel serves only the test's own stub; the app opens its own channel through
		// ChannelSvc.
		channel = ManagedChannelBuilder.forAddress("127.0.0.1", port).usePlaintext().build();
		// what the chat hub takes from getconfig; the app keeps it once it has the game list
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.serverPort = port;
		stub = ChatServiceGrpc.newBlockingStub(channel);
		// Logs in as 10001 before any screen is opened.
		StartActivityTest.login("10001");
		// the union chairman, as the main hub loads him
		UnionInfo.getInstance().setUserId(10001);
	}

	/** opens a screen as the system does; tearDown closes it, so it leaves the app-wide bus */
	<T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		opened.add(0, controller);
		// setup() takes the activity through create, start and resume, as a launch would.
		return controller.setup().get();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> controller : opened) {
			// Each screen is paused, stopped and destroyed in turn.
			controller.pause().stop().destroy();
		}
		// The app's channel is closed before the stub's channel and both servers are stopped.
		ChannelSvc.getInstance().closeChannel();
		channel.shutdownNow();
		chat.stop();
		server.stop();
		AppConfig.hostOverride = null;
	}

	static void await(Activity activity, Check check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		boolean ok;
		while (!(ok = check.ok()) && System.currentTimeMillis() < end) {
			// idleFor also advances the looper clock by 100 ms, so delayed posts get their turn as
			// well.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// Asserting the last value makes a check that never holds fail the test.
		assertTrue(ok);
	}

	interface Check {
		boolean ok() throws Exception;
	}

	GameUnionChatProto.MyRoomInfo mainRoom() {
		for (GameUnionChatProto.MyRoomInfo info : stub.getMyRoomList(GameUnionChatProto.GetMyRoomListRequest
				.newBuilder().setUserId(10001).setUnionId(13268).build()).getRoomsList()) {
			// Returns the first of 10001's rooms whose type value is 1, or null when there is
			// none.
			if (info.getRoom().getTypeValue() == 1) {
				return info;
			}
		}
		return null;
	}

	int row(GHChatActivity hub, String roomId, String title) {
		for (int i = 0; i < hub.chatList.size(); i++) {
			ChatMessage2 item = (ChatMessage2) hub.chatList.get(i);
			// A null title matches any row with this room id.
			if (roomId.equals(item.getRoomId()) && (title == null || title.equals(item.getTitle()))) {
				return i;
			}
		}
		return -1;
	}

	static String rowText(GHChatActivity hub, int row, int id) {
		// Builds a fresh row view from the adapter, so the text read is what the adapter renders
		// now.
		View view = hub.gameListView.getAdapter().getView(row, null, hub.gameListView);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void chatHubOpensTheNoticesTheMainRoomAndTheGroupList() throws Exception {
		// a guild notice as the push service stores it
		DatabaseUtil db = DatabaseUtil.getInstance(RuntimeEnvironment.getApplication());
		// The public table for 13268 is created before the notice is inserted into it.
		db.createPublicTable("13268");
		UserInfo notice = new UserInfo();
		// The notice's text goes into address, which the list check below reads back.
		notice.setEmail("1");
		notice.setAddress("周六公会战");
		notice.setPhone("" + System.currentTimeMillis());
		ChatDbManager.insertPublic(db, "13268", notice);

		// the main hub's chat tile opens it
		MainActivity main = open(MainActivity.class, null);
		// The tile click only records an intent; open then builds the hub from that intent.
		main.findViewById(R.id.activity_gh_chat).performClick();
		final GHChatActivity hub = open(GHChatActivity.class, shadowOf(main).getNextStartedActivity());
		// The channel-count text appears once the hub has filled its list.
		await(hub, () -> "共有1个群聊频道".equals(hub.jutuanContent.getText().toString()));
		int row = row(hub, "0", "公会公告");
		hub.gameListView.performItemClick(null, row, row);
		Intent notices = shadowOf(hub).getNextStartedActivity();
		// The notices screen is opened with type "1".
		assertEquals("1", notices.getStringExtra("type"));
		GHGonggaoActivity list = open(GHGonggaoActivity.class, notices);
		// with the union's own notice, which the main hub keeps
		android.widget.Adapter listed = ((ListView) list.findViewById(R.id.lv_gonggaolist)).getAdapter();
		boolean shown = false;
		for (int i = 0; i < listed.getCount(); i++) {
			shown |= "周六公会战".equals(((UserInfo) listed.getItem(i)).getAddress());
		}
		assertTrue(shown);

		String roomId = mainRoom().getRoom().getRoomId();
		// each row shows the name it carries
		assertEquals("公会公告", rowText(hub, row(hub, "0", "公会公告"), R.id.tv_name));
		assertEquals(mainRoom().getRoom().getRoomName(), rowText(hub, row(hub, roomId, null), R.id.tv_name));
		// a chat pushed while the hub is in front, recorded as the push service records it (seconds)
		long now = System.currentTimeMillis() / 1000;
		// Fields are joined with "::". The room id comes first, then a 0, the message text, and
		// the time in seconds, followed by the remaining fields as written.
		AppUtils.writeInternalFile(hub, "room_" + roomId + "_lastmsg", roomId + "::0::今晚集合::" + now + "::c1::"
				+ mainRoom().getRoom().getRoomName() + "::" + mainRoom().getAccessToken() + "::1::阿强::10002::0::1");
		PrefsHelper.putConfigValue(hub, roomId + "flag", "true"); // no ringtone
		// The broadcast action is the push action with 13268 appended, carrying the room id;
		// idling delivers it to the hub.
		hub.sendBroadcast(new Intent(AppConfig.noticePushAction + "13268").putExtra("roomid", roomId));
		shadowOf(Looper.getMainLooper()).idle();
		// The stored seconds are multiplied by 1000 back to milliseconds and formatted as "MM-dd
		// HH:mm", as the row is expected to show.
		assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(now * 1000)),
				rowText(hub, row(hub, roomId, null), R.id.tv_jutuan_time));
		assertEquals("今晚集合", rowText(hub, row(hub, roomId, null), R.id.tv_jutuan_content));
		// The row index is looked up again, because the list may have changed after the push.
		row = row(hub, roomId, null);
		hub.gameListView.performItemClick(null, row, row);
		Intent room = shadowOf(hub).getNextStartedActivity();
		assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(roomId, room.getStringExtra("roomId"));
		assertEquals(mainRoom().getAccessToken(), room.getStringExtra("token"));
		// The room is opened with the room id, the access token from the stub's list, and type 1.
		assertEquals(1, room.getIntExtra("type", 0));

		hub.jutuanLayout.performClick();
		assertEquals(GHJutuanActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void otherRoomIsJoinedFromTheGroupList() throws Exception {
		// the chat hub loads the union's games, which the group list asks rooms for
		final GHChatActivity hub = open(GHChatActivity.class, null);
		// Any text in jutuanContent means the hub has finished loading.
		await(hub, () -> hub.jutuanContent.getText().length() > 0);
		// The room's creator is 10002, so it is not one of 10001's rooms and should appear among
		// the other rooms.
		stub.createRoom(GameUnionChatProto.CreateRoomRequest.newBuilder().setAppId(501).setCreatorId(10002)
				.setUnionId(13268).setRoomName("剑侠传小队").setMemberLimit(50).build());

		final GHJutuanActivity groups = open(GHJutuanActivity.class, null);
		// Waits until exactly one other room is listed.
		await(groups, () -> groups.otherRooms != null && groups.otherRooms.size() == 1);
		assertEquals(mainRoom().getRoom().getRoomName(), groups.zongNameView.getText().toString());
		groups.otherListView.performItemClick(null, 0, 0);
		Intent join = shadowOf(groups).getNextStartedActivity();
		assertEquals(GHJoinRoomActivity.class.getName(), join.getComponent().getClassName());

		final GHJoinRoomActivity profile = open(GHJoinRoomActivity.class, join);
		assertEquals("剑侠传小队", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
		profile.findViewById(R.id.bt_join).performClick();
		final Intent[] room = new Intent[1];
		// Joining is asynchronous, so the test waits for the room screen's intent to be recorded.
		await(profile, () -> (room[0] = shadowOf(profile).getNextStartedActivity()) != null);
		assertEquals(RoomActivity.class.getName(), room[0].getComponent().getClassName());
		assertEquals("剑侠传小队", room[0].getStringExtra("roomName"));
	}

	@Test
	public void roomSendsATextMessage() throws Exception {
		GameUnionChatProto.MyRoomInfo main = mainRoom();
		Intent intent = RoomActivity.createIntent(RuntimeEnvironment.getApplication())
				.putExtra("roomId", main.getRoom().getRoomId()).putExtra("roomName", main.getRoom().getRoomName())
				.putExtra("token", main.getAccessToken()).putExtra("type", 1);
		final RoomActivity room = open(RoomActivity.class, intent);
		((EditText) room.findViewById(R.id.et_msg_entry)).setText("今晚集合");
		room.findViewById(R.id.bt_send_msg).performClick();
		final String roomId = main.getRoom().getRoomId();
		await(room, () -> stub.getChatList(GameUnionChatProto.GetChatListRequest.newBuilder().setRoomId(roomId)
				.setUserId(10001).setCount(20).build()).getChatsCount() == 1);
		GameUnionChatProto.Chat sent = stub.getChatList(GameUnionChatProto.GetChatListRequest.newBuilder()
				.setRoomId(roomId).setUserId(10001).setCount(20).build()).getChats(0);
		assertEquals("今晚集合", sent.getContent());
		assertEquals(1, room.messages.size());
	}

	@Test
	public void memberScreensRenameTheRoomAndMuteAMember() throws Exception {
		// getData carries the new room's id.
		final String roomId = stub.createRoom(GameUnionChatProto.CreateRoomRequest.newBuilder().setAppId(501)
				.setCreatorId(10001).setUnionId(13268).setRoomName("剑侠传小队").setMemberLimit(50).build()).getData();
		stub.joinRoom(GameUnionChatProto.JoinRoomRequest.newBuilder().setUserId(10002).setNickname("阿强")
				.setRoomId(roomId).build());
		// The access token is taken from 10001's own room list.
		String token = myRoom(roomId).getAccessToken();
		Intent intent = MemberActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra("roomId", roomId)
				.putExtra("roomName", "剑侠传小队").putExtra("roomstatus", "0").putExtra("token", token)
				.putExtra("type", 0);
		final MemberActivity members = open(MemberActivity.class, intent);
		// two members and the blank cell
		await(members, () -> members.memberGrid.getAdapter() != null && members.memberGrid.getAdapter().getCount() == 3);

		// The commit button is clicked once before and once after the new name is typed. The
		// rename is then confirmed on the server.
		members.findViewById(R.id.iv_commit).performClick();
		members.nameEdit.setText("剑侠传精英");
		members.findViewById(R.id.iv_commit).performClick();
		await(members, () -> "剑侠传精英".equals(myRoom(roomId).getRoom().getRoomName()));

		// all members: the owner mutes the other member
		members.findViewById(R.id.ll_all_member).performClick();
		final RoomMemberActivity all = open(RoomMemberActivity.class, shadowOf(members).getNextStartedActivity());
		await(all, () -> all.roomHelper != null && all.roomHelper.getCount() == 2);
		// Row 0 is the header. The other member is at row 1 if the list starts with 10002, and at
		// row 2 otherwise.
		int row = ((MemberItem) all.unusedList.get(0)).getUserId() == 10002 ? 1 : 2;
		((ListView) all.listView.getRefreshableView()).performItemClick(null, row, row);
		// After the exit action the screen finishes, and a preference keyed "Y" + roomId +
		// "_10002" holds "1".
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_room).performClick();
		await(all, () -> all.isFinishing());
		assertEquals("1", PrefsHelper.getConfigValue(all, "Y" + roomId + "_10002"));
	}

	@Test
	public void roomAdminActsOnPlainMembersOnly() throws Exception {
		// 10001 manages 阿强's room, which 小月 also joined; the union's chairman is someone else
		UnionInfo.getInstance().setUserId(10009);
		final String roomId = stub.createRoom(GameUnionChatProto.CreateRoomRequest.newBuilder().setAppId(501)
				.setCreatorId(10002).setUnionId(13268).setRoomName("阿强小队").setMemberLimit(50).build()).getData();
		stub.joinRoom(GameUnionChatProto.JoinRoomRequest.newBuilder().setUserId(10001).setNickname("阿星").setRoomId(roomId).build());
		stub.joinRoom(GameUnionChatProto.JoinRoomRequest.newBuilder().setUserId(10003).setNickname("小月").setRoomId(roomId).build());
		// 10002, the creator, sets 10001's role value to 1.
		stub.setUserRole(GameUnionChatProto.SetUserRoleRequest.newBuilder().setUserId(10001).setOpUserId(10002)
				.setRoomId(roomId).setNewRoleValue(1).build());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomMemberActivity.class).putExtra("roomId", roomId)
				.putExtra("roomName", "阿强小队").putExtra("token", myRoom(roomId).getAccessToken()).putExtra("type", 0);
		final RoomMemberActivity all = open(RoomMemberActivity.class, intent);
		await(all, () -> all.roomHelper != null && all.roomHelper.getCount() == 3);
		// the room's creator is out of an admin's reach; 小月, a plain member, is not
		tapMember(all, 10002);
		// instanceof is also false when no dialog is showing, so this passes whether the tap opens
		// some other dialog or none at all.
		assertTrue(!(ShadowDialog.getLatestDialog() instanceof RoomMemberDialog));
		tapMember(all, 10003);
		assertTrue(ShadowDialog.getLatestDialog() instanceof RoomMemberDialog);
	}

	/**
	 * Clicks every row whose member has userId, shifted by one for the header; nothing is clicked
	 * when no member matches.
	 */
	static void tapMember(RoomMemberActivity all, long userId) {
		for (int i = 0; i < all.unusedList.size(); i++) {
			if (((MemberItem) all.unusedList.get(i)).getUserId() == userId) {
				// the list's header row comes first
				((ListView) all.listView.getRefreshableView()).performItemClick(null, i + 1, i + 1);
			}
		}
	}

	@Test
	public void ownerInvitesAPlayerFromTheAddCell() throws Exception {
		final String roomId = stub.createRoom(GameUnionChatProto.CreateRoomRequest.newBuilder().setAppId(501)
				.setCreatorId(10001).setUnionId(13268).setRoomName("剑侠传小队").setMemberLimit(50).build()).getData();
		// the room, as the chat hub opens it; its title's right button opens the members screen
		String token = myRoom(roomId).getAccessToken();
		Intent intent = RoomActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("roomId", roomId)
				.putExtra("roomName", "剑侠传小队").putExtra("roomstatus", "0").putExtra("token", token).putExtra("type", 0);
		RoomActivity room = open(RoomActivity.class, intent);
		// The title's right button records the members screen's intent.
		room.findViewById(R.id.right_btn).performClick();
		final MemberActivity members = open(MemberActivity.class, shadowOf(room).getNextStartedActivity());
		// open inserts at index 0, so this is the members screen's controller.
		ActivityController<?> membersScreen = opened.get(0);
		// the owner and the add cell
		await(members, () -> members.memberGrid.getAdapter() != null && members.memberGrid.getAdapter().getCount() == 2);
		// Position 1 is the cell after the owner.
		View addCell = members.memberGrid.getAdapter().getView(1, null, members.memberGrid);
		assertEquals("邀请", ((TextView) addCell.findViewById(R.id.member_nickname)).getText().toString());
		members.memberGrid.performItemClick(addCell, 1, 1);
		Intent invite = shadowOf(members).getNextStartedActivity();
		assertEquals(roomId, invite.getStringExtra("roomId"));
		assertEquals(token, invite.getStringExtra("token"));

		final AddMemberActivity add = open(AddMemberActivity.class, invite);
		// Waits until two players are offered for invitation.
		await(add, () -> add.adapter != null && add.adapter.getCount() == 2);
		// Row 0 is the header, so the first listed player is at row 1; this picks the player named
		// in the test.
		int row = "小月".equals(((GameDetail) add.members.get(0)).getName()) ? 1 : 2;
		((ListView) add.listView.getRefreshableView()).performItemClick(null, row, row);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
		await(add, () -> stub.getRoomUserList(GameUnionChatProto.GetRoomUserListRequest.newBuilder().setRoomId(roomId)
				.setUserId(10001).build()).getUsersCount() == 2);
		// back on the members screen, the new member shows
		membersScreen.pause().resume();
		await(members, () -> members.memberGrid.getAdapter().getCount() == 3);
		boolean shown = false;
		for (MemberItem member : members.memberList) {
			shown |= member.getUserId() == 10002;
		}
		assertTrue(shown);
	}

	@Test
	public void ownerCreatesARoomBoundToAGame() throws Exception {
		GHJutuanActivity groups = open(GHJutuanActivity.class, null);
		groups.findViewById(R.id.right_btn).performClick();
		Intent next = shadowOf(groups).getNextStartedActivity();
		final GHRoomCreateActivity create = open(GHRoomCreateActivity.class, next);
		create.findViewById(R.id.ll_gamename).performClick();
		final GHBindGameActivity bind = open(GHBindGameActivity.class, shadowOf(create).getNextStartedActivity());
		// The list of bindable games is loaded asynchronously.
		await(bind, () -> bind.adapter != null && bind.adapter.getCount() > 0);
		// Clicks the first game's row view directly, which closes the bind screen and fills the
		// game name on the create screen.
		bind.adapter.getView(0, null, bind.gameListView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(bind.isFinishing());
		assertEquals("剑侠传", ((TextView) create.findViewById(R.id.tv_gamename)).getText().toString());

		((EditText) create.findViewById(R.id.et_name)).setText("剑侠传小队");
		create.findViewById(R.id.bt_commit).performClick();
		await(create, () -> create.isFinishing());
		GameUnionChatProto.RoomInfo room = null;
		for (GameUnionChatProto.MyRoomInfo info : stub.getMyRoomList(GameUnionChatProto.GetMyRoomListRequest
				.newBuilder().setUserId(10001).setUnionId(13268).build()).getRoomsList()) {
			if ("剑侠传小队".equals(info.getRoom().getRoomName())) {
				room = info.getRoom();
			}
		}
		// The created room carries the app id of the bound game, 501.
		assertEquals(501, room.getAppId());
	}

	/** the room among 10001's rooms on the chat stand-in */
	GameUnionChatProto.MyRoomInfo myRoom(String roomId) {
		// Returns null when the room is not in 10001's list.
		for (GameUnionChatProto.MyRoomInfo info : stub.getMyRoomList(GameUnionChatProto.GetMyRoomListRequest
				.newBuilder().setUserId(10001).setUnionId(13268).build()).getRoomsList()) {
			if (roomId.equals(info.getRoom().getRoomId())) {
				return info;
			}
		}
		return null;
	}
}
