/*
 * Hosts the chat hub: a two-page `ViewPager` whose game page shows `chatList` through
 * `chatAdapter` and whose friends page is a pull-to-refresh list filled from
 * `UnionApi.getUnionPlayers`. `onCreate` registers broadcast receivers and the event bus, builds
 * the views (seeding `chatList` with the latest stored notices), and requests the first page of
 * players with this activity as the `ResponseCallback`. It then either opens the chat channel and
 * loads rooms, or first fetches the chat config. Bus events keep `chatList` and the cached
 * per-room last-message files in step. `onDestroy` undoes every registration and closes the shared
 * channel.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.chat.ChatMessage;
import com.qihoo.lightqhsociaty.chat.ChatMessage2;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.entity.UserInfo;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.adapter.AddMemberAdapter;
import com.qihoo.lightqhsociaty.ui.adapter.ChatPagerAdapter;
import com.qihoo.lightqhsociaty.ui.adapter.TipMsgAdapter;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import io.grpc.ManagedChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renrira.gameunion.chatservice.BusProvider;
import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

/**
 * The `ResponseCallback` methods below receive the paged player list requested in `onCreate`.
 */
public class GHChatActivity extends BaseAnnouncementActivity implements ResponseCallback {

	@Override
	public void onFail(Response response, String msg) {
		// Both the spinner and the pull-to-refresh state are ended, so a failed page does not
		// leave the list stuck refreshing.
		dismissProgress();
		memberList.onRefreshComplete();
	}

	@Override
	public void onFinish(Response response, String msg) {
		// The refresh state ends first; a null response changes nothing else.
		memberList.onRefreshComplete();
		if (response != null) {
			String body = response.getBody();
			// `rooms` received its own references through `addAll`, so clearing the previous
			// page's list leaves the rows already in `rooms` intact.
			if (fetchedRooms != null) {
				fetchedRooms.clear();
			}
			// fetchedRooms is replaced by the parse result and may become null.
			fetchedRooms = JsonParser.parseMemberList(body);
			if (fetchedRooms != null && fetchedRooms.size() > 0) {
				// Each page is appended, so `rooms` grows page by page rather than being replaced.
				rooms.addAll(fetchedRooms);
			}

			// The adapter is created on the first response and reused afterwards, since later
			// pages only add rows to the same `rooms` list.
			if (roomAdapter != null) {
				roomAdapter.notifyDataSetChanged();
			} else {
				roomAdapter = new AddMemberAdapter(GHChatActivity.this, rooms);
				memberList.setAdapter(roomAdapter);
			}

		}
	}

	/**
	 * Set in `onCreate` when the union's user id equals the account's field b parsed as a long.
	 */
	private boolean isAdmin = false;
	private View gameTab;
	private View ghTab;
	/**
	 * Two tab labels; index 0 switches to pager page 0 and index 1 to page 1.
	 */
	private TextView[] tabs = new TextView[2];

	private ViewPager viewPager;
	private ChatPagerAdapter pagerAdapter;
	int pageIndex = 0;
	View indicator;
	private int selectedTab = 0;
	private CustomTitle titleBar;
	int itemWidth = 0;
	/**
	 * Screen width split evenly across the tabs, e.g. a 1080-pixel screen gives 1080 / 2 = 540.
	 */
	int tabWidth = 0;
	PullToRefreshListView memberList;
	AddMemberAdapter roomAdapter;

	ListView gameListView;

	LinearLayout jutuanLayout;
	TextView jutuanContent;

	private int unusedCounter = 0;

	TipMsgAdapter chatAdapter;

	@com.squareup.otto.Subscribe
	public void getResult(RoomEvent event) {
		AppUtils.writeInternalFile(this, event.roomId, "");
		List result = ChatDbManager.queryChats(DatabaseUtil.getInstance(this), event.roomId, 0, 1);
		if (result != null && result.size() > 0) {
			int i = 0;
			// `i` is declared outside the loop so that afterwards `i == chatList.size()` means no
			// entry had this room id.
			for (; i < chatList.size(); i++) {
				if (event.roomId.equals(((ChatMessage2) chatList.get(i)).getRoomId())) {
					((ChatMessage2) chatList.get(i)).setContent(((ChatMessage) result.get(0)).getContent());
					((ChatMessage2) chatList.get(i)).setExtra(((ChatMessage) result.get(0)).getExtra());
					((ChatMessage2) chatList.get(i)).setTime(((ChatMessage) result.get(0)).getTime());
					((ChatMessage2) chatList.get(i)).setUnreadCount(0);
					break;
				}
			}
			ChatMessage chatMessage = (ChatMessage) result.get(0);
			if (i == chatList.size()) {
				// The cached last message is twelve fields joined by "::". Field 5 is the room
				// name, and modifyRoomName rewrites it by position, so the field order must not
				// change. A "::" inside the content would shift every later field.
				// Same order as the push service writes it: roomId::contentType::content::createTime::
				// chatId::roomName::token::appId::nickname::userId::roomStatus::roomType.
				String lastMsg = chatMessage.getRoomId() + "::" + chatMessage.getContentType() + "::" + chatMessage.getContent() + "::"
						+ chatMessage.getCreateTime() + "::" + chatMessage.getChatId() + "::" + event.roomName + "::" + event.nickname + "::" + event.levelCode + "::" + chatMessage.getNickname() + "::" + chatMessage.getUserId()
						+ "::" + event.iconUrl + "::" + event.extra;
				AppUtils.writeInternalFile(this, "room_" + chatMessage.getRoomId() + "_lastmsg", lastMsg);
				Logger.logDebug(
						GHChatActivity.class.getSimpleName(),
						"lastMsg11=" + lastMsg);
				ChatMessage2 item = new ChatMessage2();
				item.setRoomName(event.roomName);
				item.setContent(((ChatMessage) result.get(0)).getContent());
				item.setExtra(((ChatMessage) result.get(0)).getExtra());
				item.setTime(((ChatMessage) result.get(0)).getTime());
				item.setNickname(event.nickname);
				item.setRoomId(event.roomId);
				String numStr = AppUtils.readInternalFile(this, event.roomId);
				if (!TextUtils.isEmpty(numStr)) {
					item.setUnreadCount(Integer.parseInt(numStr));
				}
				item.setUnreadCount(((ChatMessage) result.get(0)).getUnreadCount());
				item.setTitle(DataManager.getInstance().findTitleByCode(event.levelCode));
				item.setExtra(event.levelCode);
				item.setIcon(event.iconUrl);
				item.setExtra(event.extra);
				// An entry is added only when the nickname is non-empty and not the literal text
				// "null". Otherwise the cached file is still written, but the list gets no row.
				if (item.getNickname() != null && !"".equals(item.getNickname()) && !"null".equals(item.getNickname())) {
					chatList.add(0, item);

					// The new entry goes in at the front and the list is then re-sorted with
					// `messageOrder`, so its final place depends on the comparator.
					Collections.sort(chatList, messageOrder);
					chatAdapter.setItems(chatList);

				}

			}
			// Runs for both the update and the insert path, so the list redraws either way.
			chatAdapter.notifyDataSetChanged();

		}
	}

	@com.squareup.otto.Subscribe
	public void modifyRoomName(RoomInfoChangedEvent event) {
		if (event == null || event.roomName == null || event.roomId == null || chatList == null) {
			return;
		}

		String lastMsg = AppUtils.readInternalFile(this, "room_" + event.roomId + "_lastmsg");

		if (!TextUtils.isEmpty(lastMsg)) {
			// `String.split` drops trailing empty strings, so empty fields at the end are lost on
			// rewrite. A cached string with fewer than six fields makes the index-5 assignment
			// throw.
			String lastMsgs[] = lastMsg.split("::");
			lastMsgs[5] = event.roomName;
			String tempStr = "";

			// Each field is followed by "::" and the final two characters are then cut. For
			// example, ["a","b"] becomes "a::b::" and then "a::b".
			for (int i = 0; i < lastMsgs.length; i++) {
				tempStr = tempStr + lastMsgs[i] + "::";

			}
			if (tempStr.length() > 2) {
				tempStr = tempStr.substring(0, tempStr.length() - 2);
			}
			AppUtils.writeInternalFile(this, "room_" + event.roomId + "_lastmsg", tempStr);

		}

		// Only the first entry with this room id is renamed.
		int i = 0;
		for (; i < chatList.size(); i++) {
			if (event.roomId.equals(((ChatMessage2) chatList.get(i)).getRoomId())) {
				((ChatMessage2) chatList.get(i)).setRoomName(event.roomName);
				break;
			}
		}
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * Greys every tab except `pos` and colours `pos` green; `pos` must be 0 or 1.
	 */
	void highlightTab(int pos) {
		for (int i = 0; i < tabs.length; i++) {
			if (i != pos) {
				tabs[i].setTextColor(Color.parseColor("#bababa"));
			}
		}
		tabs[pos].setTextColor(Color.parseColor("#4fb43b"));
	}

	/**
	 * Maps each room id to its access token; if a room id appears twice, the later token wins.
	 */
	final Map roomTokenMap(List rooms) {
		Map map = new HashMap();
		for (GameUnionChatProto.MyRoomInfo info : (List<GameUnionChatProto.MyRoomInfo>) rooms) {
			map.put(info.getRoom().getRoomId(), info.getAccessToken());
		}
		return map;
	}

	/**
	 * Keeps rooms that have a non-empty id and whose union id, as a string, equals the channel
	 * suffix. A type-1 room of this union also sets the `roomId`, `roomName` and `accessToken`
	 * fields; if there are several, the last one wins.
	 */
	final List filterJoinedRooms(List joinedRooms) {
		List filterList = new ArrayList();
		for (int i = 0; i < joinedRooms.size(); i++) {
			Logger.logDebug(GHChatActivity.class.getSimpleName(), "join roomId=" + ((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getRoom().getRoomId());
			Logger.logDebug(GHChatActivity.class.getSimpleName(), "join roomName=" + ((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getRoom().getRoomName());
			Logger.logDebug(GHChatActivity.class.getSimpleName(), "join type=" + ((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getRoom().getTypeValue());
			Logger.logDebug(GHChatActivity.class.getSimpleName(), "join unionId=" + ((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getRoom().getUnionId());
			if (((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getRoom().getTypeValue() == 1) {
				if (AppUtils.getChannelSuffix(this).equals(String.valueOf(((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getRoom().getUnionId()))) {
					roomId = ((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getRoom().getRoomId();
					roomName = ((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getRoom().getRoomName();
					accessToken = ((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getAccessToken();
				}
			}

			if (!TextUtils.isEmpty(((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getRoom().getRoomId())) {
				if (AppUtils.getChannelSuffix(this).equals(String.valueOf(((GameUnionChatProto.MyRoomInfo) joinedRooms.get(i)).getRoom().getUnionId()))) {
					filterList.add(joinedRooms.get(i));
				}
			}

		}
		return filterList;
	}

	ManagedChannel channel;
	private BroadcastReceiver messageReceiver;
	List roomInfos;
	private BroadcastReceiver roomReceiver;
	NewMessageReceiver connectionReceiver;

	QihooAccount account;

	/**
	 * Takes the shared channel from the `ChannelSvc` singleton and then starts loading rooms;
	 * `onDestroy` closes that channel.
	 */
	final void initChannel() {

		channel = ChannelSvc.getInstance().getChannel();
		loadRooms();
	}

	private void loadRooms() {
		Map<String, String> params = new HashMap<>();
		// The "userid" parameter is the account's field b as it stands.
		params.put("userid", AccountManager.getAccount(this).b);
		new RoomListLoadTask(this).execute(params);
	}

	private void bindListeners() {
		jutuanLayout.setOnClickListener(this);
		// Pulling is allowed only from the end of the list, not from the top.
		memberList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		memberList.setOnItemClickListener(new GameChatItemClickListener(this));

		memberList.setOnRefreshListener(new ChatRefreshListener(this));

		gameListView.setOnItemClickListener(new RoomItemClickListener(this));
	}

	private void initViews() {
		// The action is suffixed with the channel, so only this channel's push broadcasts arrive;
		// `onDestroy` unregisters the receiver.
		roomReceiver = new OfficialNoticeReceiver(this);
		IntentFilter mRoomFilter = new IntentFilter();
		mRoomFilter.addAction(AppConfig.broadcastPushAction + AppUtils.getChannelSuffix(this));
		registerReceiver(roomReceiver, mRoomFilter);
		titleBar = (CustomTitle) findViewById(R.id.activity_chat_title);
		titleBar.setTitleValue("聊天");
		titleBar.setLeftButtonClick(this);
		titleBar.showLeftButton();
		titleBar.hiddenRightButton();

		viewPager = (ViewPager) findViewById(R.id.activity_game_viewpager);

		List<View> pages = ChatPagerAdapter.createPages(this);
		pagerAdapter = new ChatPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

		// Page 0 is the game page and page 1 the friends page. Their child views are looked up
		// inside each page view, not through the activity.
		gameTab = pages.get(0);
		ghTab = pages.get(1);

		memberList = (PullToRefreshListView) ghTab.findViewById(R.id.lv_memberlist);
		jutuanLayout = (LinearLayout) ghTab.findViewById(R.id.ll_jutuan);

		jutuanContent = (TextView) ghTab.findViewById(R.id.tv_jutuan_content);

		gameListView = (ListView) gameTab.findViewById(R.id.lv_list);

		// The entry starts hidden; this code never shows it.
		jutuanLayout.setVisibility(View.GONE);

		String channel = AppUtils.getChannelSuffix(this);
		// 初始化公会公告数据
		UserInfo ghGonggaoInfo = ChatDbManager.queryLatestPublic(DatabaseUtil.getInstance(this), channel, "1");
		if (ghGonggaoInfo != null) {

			ChatMessage2 item = new ChatMessage2();
			item.setRoomId("0");
			item.setRoomName("公会公告");
			item.setIcon(R.drawable.gh_gonggao_icon);
			item.setContent(ghGonggaoInfo.getAddress());
			item.setTime(0);
			item.setTime(ghGonggaoInfo.getPhone());
			chatList.add(item);
		}

		UserInfo officialNoticeInfo = ChatDbManager.queryLatestPublic(DatabaseUtil.getInstance(this), channel, "2");
		if (officialNoticeInfo != null) {
			ChatMessage2 item = new ChatMessage2();
			item.setRoomId("0");
			item.setRoomName("官方公告");
			item.setIcon(R.drawable.gh_broadcast_icon);
			item.setContent(officialNoticeInfo.getAddress());
			item.setTime(0);
			item.setTime(officialNoticeInfo.getPhone());
			chatList.add(item);
		}

		indicator = (View) findViewById(R.id.activity_game_indicator);
		tabs[0] = (TextView) findViewById(R.id.activity_game_tabgame);
		tabs[1] = (TextView) findViewById(R.id.activity_game_tabgh);

		tabs[1].setText("朋友");

		tabs[0].setOnClickListener(this);
		tabs[1].setOnClickListener(this);

		// `tabWidth` is computed before the focus listener is attached, so the value is ready when
		// the listener runs.
		tabWidth = UiUtils.getScreenWidth(this) / tabs.length;

		ViewTreeObserver vto = indicator.getViewTreeObserver();
		vto.addOnGlobalFocusChangeListener(new TabFocusChangeListener(this));

	}

	/**
	 * The first player request asks for 15 rows starting at offset 0.
	 */
	int pageSize = 15;
	int pageOffset = 0;
	/**
	 * Built at field initialization because `initViews` adds notice entries to it before any bus
	 * event arrives.
	 */
	List<ChatMessage2> chatList = new ArrayList<ChatMessage2>();

	private void registerReceivers() {
		// `account` is set here, so this method must run before anything reads that field.
		account = AccountManager.getAccount(this);
		connectionReceiver = new NewMessageReceiver(this);
		BusProvider.getInstance().register(this);
		IntentFilter someFilter = new IntentFilter();
		// Like the other receivers, the action is suffixed with the channel, so broadcasts for
		// other channels are ignored.
		someFilter.addAction(AppConfig.noticePushAction + AppUtils.getChannelSuffix(this));
		registerReceiver(connectionReceiver, someFilter);

		messageReceiver = new NoticeReceiver(this);
		IntentFilter someFilter1 = new IntentFilter();
		someFilter1.addAction(AppConfig.announcePushAction + AppUtils.getChannelSuffix(this));
		registerReceiver(messageReceiver, someFilter1);
	}

	/**
	 * Prefixes each id with "T", the channel suffix and "_"; with suffix 5 and id "42" the result
	 * is "T5_42".
	 */
	public List prefixRoomIds(List roomIds) {
		List finalRoomIds = new ArrayList();
		for (int i = 0; i < roomIds.size(); i++) {
			finalRoomIds.add("T" + AppUtils.getChannelSuffix(this) + "_" + (String) roomIds.get(i));
		}
		return finalRoomIds;
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise it reports
	 * whether the active network is available.
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();

			if (info != null) {
				return info.isAvailable();
			}
		}

		return false;
	}

	List roomIds = new ArrayList();
	List rooms = new ArrayList();
	List fetchedRooms = new ArrayList();

	/**
	 * Rebuilds `roomIds` from `roomInfos`, skipping empty ids; `roomInfos` must be non-null before
	 * this is called.
	 */
	public void collectRoomIds() {
		roomIds.clear();
		for (int i = 0; i < roomInfos.size(); i++) {
			if (!TextUtils.isEmpty(((GameUnionChatProto.MyRoomInfo) roomInfos.get(i)).getRoom().getRoomId())) {
				roomIds.add(((GameUnionChatProto.MyRoomInfo) roomInfos.get(i)).getRoom().getRoomId());
			}
		}
	}

	Comparator messageOrder = new RoomTimeComparator(this);
	Map roomTokens = new HashMap();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_game_tabgame:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.activity_game_tabgh:
			viewPager.setCurrentItem(1, true);
			break;

		case R.id.left_btn:
			finish();
			break;
		case R.id.ll_jutuan:

			// Without a network, the click is ignored without any message.
			if (isNetworkAvailable(this)) {
				startActivityOrLogin(GHJutuanActivity.class);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ghchat);
		// The account's field b must parse as a long, or `Long.parseLong` throws
		// `NumberFormatException` here.
		if (UnionInfo.getInstance().getUserId() == Long.parseLong(AccountManager.getAccount(this).b)) {
			isAdmin = true;
		}

		// `registerReceivers` must precede `initViews`, which must precede `bindListeners`,
		// because listeners attach to views found in `initViews`.
		registerReceivers();
		initViews();
		bindListeners();
		userAccount = AccountManager.getAccount(this);
		// Passing `this` routes the result to `onFinish` or `onFail` above.
		UnionApi.getUnionPlayers(AppUtils.getChannelSuffix(this), userAccount.c, userAccount.d, pageOffset, pageSize, this);

		showProgress((String) null, "加载中...");

		// When `DataManager` already holds items, the channel opens at once; otherwise
		// `ChatInfoCallback` handles the config response.
		if (DataManager.getInstance().getItems() != null && DataManager.getInstance().getItems().size() > 0) {

			initChannel();
		}

		else {

			UnionApi.getChatConfig(new ChatInfoCallback(this));

		}

	}

	QihooAccount userAccount;

	String roomName;
	String roomId;
	String accessToken;

	@Override
	protected void onDestroy() {
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
		BusProvider.getInstance().unregister(this);
		// Closes the channel taken in `initChannel`, after the bus has been unregistered.
		ChannelSvc.getInstance().closeChannel();

		if (roomReceiver != null) {
			unregisterReceiver(roomReceiver);
		}

		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
		super.onDestroy();
	}

}
