/*
 * Lists the current union's chat rooms in two groups, rooms the user has joined and other rooms,
 * plus one separate type 1 room kept in zongRoom. onCreate sets isLeader before initViews, because
 * only a leader gets the add button that opens GHRoomCreateActivity. Each onResume asks UnionApi
 * for chat config through ChatInfoCallback2, and room loads run as MyRoomListTask and RoomListTask
 * keyed by userid. parseMyRooms and filterOtherRooms turn GameUnionChatProto rooms into RoomInfo,
 * keeping only rooms whose union id equals the numeric channel suffix. buildTopicKeysFromRooms
 * must run on the joined rooms before filterOtherRooms so joinedRoomIds excludes them.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.chat.RoomInfo;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.ui.adapter.RoomListAdapter;
import com.qihoo.lightqhsociaty.ui.widget.AutoResizeListView;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

/**
 * 群聊列表页面
 */
public class GHJutuanActivity extends BaseActivity {



	private CustomTitle titleBar;

	private RelativeLayout zongRoomLayout;
	TextView zongNameView;
	TextView leaderView;

	TextView myRoomCountView;
	TextView noJoinedView;
	TextView otherRoomCountView;
	TextView noOtherView;

	AutoResizeListView otherListView;
	AutoResizeListView joinedListView;

	RoomListAdapter myRoomAdapter;
	RoomListAdapter otherRoomAdapter;


	List myRooms;
	List otherRooms;

	RoomInfo currentRoom;

	String unionIdText;

	RoomInfo zongRoom;

	/**
	 * Set in onCreate and read only by initViews; changing it later does not alter the title bar.
	 */
	private boolean isLeader = false;

	Handler handler = new JutuanHandler(this);

	RoomComparator roomCallback = new RoomComparator(this);

	io.grpc.ManagedChannel channel;
	Context context;

	/**
	 * Ids of joined rooms, rebuilt by buildTopicKeysFromRooms and consulted by filterOtherRooms.
	 */
	List joinedRoomIds = new ArrayList();

	/**
	 * Builds the same extras as the join screen; a missing account redirects to login instead.
	 */
	void gotoRoom(RoomInfo room) {
		Logger.logDebug("GHJutuanActivity", "gotoRoomActivity...");
		Intent intent;
		if (AccountManager.getAccount(this) == null){
			intent = UCActivity.newPlainIntent(this);
		}else {
			// start room activity
			intent = RoomActivity.createIntent(this);
			intent.putExtra("roomName", room.getRoomName());
			intent.putExtra("roomId", room.getRoomId());
			intent.putExtra("roomstatus", room.getStatus() + "");
			intent.putExtra("token", room.getAccessToken());
			intent.putExtra("type", room.getType());
			intent.putExtra("appid", room.getAppId());
		}
		startActivity(intent);
	}

	/**
	 * A room is kept only if its id is not in joinedRoomIds, its union id equals the channel
	 * suffix parsed as int, and its type value is not 1. E.g. with suffix "5" and joined ids [r1],
	 * rooms (r1,5,0), (r2,5,1), (r3,6,0), (r4,5,0) as (id, union, type) yield only r4. Unlike
	 * parseMyRooms, no access token or user status is set.
	 */
	final List filterOtherRooms(List rooms) {

		List r = new ArrayList();

		for (int i = 0; i < rooms.size(); i++) {
			// The suffix is re-parsed for every room; a non-numeric suffix throws
			// NumberFormatException.
			if(!joinedRoomIds.contains(((GameUnionChatProto.RoomInfo)rooms.get(i)).getRoomId()) &&  ((GameUnionChatProto.RoomInfo)rooms.get(i)).getUnionId() ==
					Integer.parseInt(AppUtils.getChannelSuffix(context))
					&& ((GameUnionChatProto.RoomInfo)rooms.get(i)).getTypeValue() != 1)
			{
				RoomInfo room = new RoomInfo();

				room.setRoomId(((GameUnionChatProto.RoomInfo)rooms.get(i)).getRoomId());
				room.setRoomName(((GameUnionChatProto.RoomInfo)rooms.get(i)).getRoomName());
				room.setAppId(((GameUnionChatProto.RoomInfo)rooms.get(i)).getAppId());
				// Icon URL and bind name are looked up in DataManager by the room's app id.
				room.setIconUrl(DataManager.getInstance().findTitleByCode(room.getAppId()));
				room.setBindName(DataManager.getInstance().findSubtitleByCode(room.getAppId()));
				room.setMemberCnt(((GameUnionChatProto.RoomInfo)rooms.get(i)).getMemberCnt());
				room.setMemberLimit(((GameUnionChatProto.RoomInfo)rooms.get(i)).getMemberLimit());
				room.setUnionId(((GameUnionChatProto.RoomInfo)rooms.get(i)).getUnionId());
				room.setType(((GameUnionChatProto.RoomInfo)rooms.get(i)).getTypeValue());
				room.setStatus(((GameUnionChatProto.RoomInfo)rooms.get(i)).getStatusValue());

				r.add(room);
			}
		}

		return r;
	}

	/**
	 * Splits the user's rooms for this union: type 1 goes to zongRoom, every other type into the
	 * returned list, and rooms of other unions are dropped. With several type 1 rooms the last one
	 * wins; with none, zongRoom keeps its previous value.
	 */
	final List parseMyRooms(List rooms) {


		List mRooms = new ArrayList();

		for (int i = 0; i < rooms.size(); i++) {
			if(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getTypeValue() != 1 &&
					((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getUnionId() ==
							Integer.parseInt(AppUtils.getChannelSuffix(context)))
			{
				RoomInfo room = new RoomInfo();

				room.setRoomId(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getRoomId());
				room.setRoomName(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getRoomName());
				room.setAppId(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getAppId());
				room.setIconUrl(DataManager.getInstance().findTitleByCode(room.getAppId()));
				room.setBindName(DataManager.getInstance().findSubtitleByCode(room.getAppId()));
				// Only joined rooms carry an access token, which gotoRoom passes on as "token".
				room.setAccessToken(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getAccessToken());
				room.setMemberCnt(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getMemberCnt());
				room.setMemberLimit(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getMemberLimit());
				room.setUnionId(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getUnionId());
				room.setType(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getTypeValue());
				room.setStatus(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getStatusValue());
				room.setUserStatus(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getUserStatusValue());

				mRooms.add(room);
			}else if(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getTypeValue() == 1 &&
					((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getUnionId() ==
							Integer.parseInt(AppUtils.getChannelSuffix(context)))
			{
				// zongRoom gets no icon URL or bind name; the fields set still cover every extra
				// gotoRoom reads.
				zongRoom = new RoomInfo();

				zongRoom.setRoomId(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getRoomId());
				zongRoom.setRoomName(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getRoomName());
				zongRoom.setAppId(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getAppId());
				zongRoom.setAccessToken(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getAccessToken());
				zongRoom.setMemberCnt(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getMemberCnt());
				zongRoom.setMemberLimit(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getMemberLimit());
				zongRoom.setUnionId(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getUnionId());
				zongRoom.setType(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getTypeValue());
				zongRoom.setStatus(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getRoom().getStatusValue());
				zongRoom.setUserStatus(((GameUnionChatProto.MyRoomInfo)rooms.get(i)).getUserStatusValue());

			}
		}

		return mRooms;
	}

	final void initChannelData(){
		loadMyRooms();

	}

	/**
	 * Requires a stored account; its b field is sent as userid.
	 */
	private void loadMyRooms() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", AccountManager.getAccount(context).b);

		new MyRoomListTask(this).execute(params);
	}

	/**
	 * Same request shape as loadMyRooms but run through RoomListTask.
	 */
	final void loadOtherRooms(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", AccountManager.getAccount(context).b);

		new RoomListTask(this).execute(params);
	}

	private void emptyStep(){
	}

	private void initViews(){

		titleBar = (CustomTitle) findViewById(R.id.activity_jutuan_title);
		titleBar.setTitleValue("群聊");
		titleBar.setLeftButtonClick(this);
		titleBar.showLeftButton();

		// Only the union's leader gets the right-hand add button and its click handler.
		if(isLeader){
			titleBar.setRightButtonBgDrawable(getResources().getDrawable(R.drawable.wjx_add));
			titleBar.showRightButton();
			titleBar.setRightButtonClick(this);
		} else {
			titleBar.hiddenRightButton();
		}

		otherListView = (AutoResizeListView) findViewById(R.id.lv_other);
		joinedListView = (AutoResizeListView) findViewById(R.id.lv_joined);

		zongRoomLayout = (RelativeLayout) findViewById(R.id.rl_zongroom);

		zongNameView = (TextView) findViewById(R.id.tv_zongname);
		leaderView = (TextView) findViewById(R.id.tv_huizhang);

		myRoomCountView = (TextView) findViewById(R.id.tv_myroomnum);
		noJoinedView = (TextView) findViewById(R.id.tv_nojoined);

		otherRoomCountView = (TextView) findViewById(R.id.tv_otherroomnum);
		noOtherView = (TextView) findViewById(R.id.tv_noother);
	}

	private void bindListeners(){
		zongRoomLayout.setOnClickListener(this);
		joinedListView.setOnItemClickListener(new JutuanRoomClickListener(this));
		otherListView.setOnItemClickListener(new JutuanItemClickListener(this));
	}

	// topic key of the given room within this union
	public List buildTopicKeys(String roomId) {
		List list = new ArrayList();

		String topic = "T" + AppUtils.getChannelSuffix(context) + "_" + roomId;
		list.add(topic);

		return list;
	}

	/**
	 * Converts each GameInfo name to an Integer, e.g. names "12" and "30" give [12, 30]; a
	 * non-numeric name throws NumberFormatException. The result list is pre-sized to the input
	 * size.
	 */
	public List toUnionIds (List unionGames) {

		List ids = new ArrayList(unionGames.size());

		for (int i = 0; i < unionGames.size(); i++) {
			int id = Integer.parseInt(((GameInfo) unionGames.get(i)).getName());
			ids.add(id);
		}

		return ids;
	}

	/**
	 * Returns false for a null context or when there is no active network, otherwise whatever
	 * NetworkInfo.isAvailable reports.
	 */
	public boolean isNetworkAvailable(Context activity) {
		if (activity != null) {
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
			ConnectivityManager connectivity = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Builds one topic key per room in the buildTopicKeys format and replaces joinedRoomIds with
	 * these rooms' ids. With suffix "5" and rooms r1, r2 the result is ["T5_r1", "T5_r2"] and
	 * joinedRoomIds becomes [r1, r2]; an empty list just clears joinedRoomIds.
	 */
	public List buildTopicKeysFromRooms(List rooms) {

		joinedRoomIds.clear();

		List list = new ArrayList();
		for (int i = 0; i < rooms.size(); i++) {
			String topic = "T" + AppUtils.getChannelSuffix(context) + "_" + ((RoomInfo)rooms.get(i)).getRoomId();
			list.add(topic);
			joinedRoomIds.add(((RoomInfo)rooms.get(i)).getRoomId());
		}
		return list;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_btn:
				finish();
				break;
			case R.id.right_btn:
				startActivityOrLogin(GHRoomCreateActivity.class);
				break;
			case R.id.rl_zongroom:
				// Tapping the row does nothing while offline or before parseMyRooms has found a
				// type 1 room.
				if(isNetworkAvailable(this) && zongRoom != null)
				gotoRoom(zongRoom);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jutuan);
		context = this;

		// Needs a stored account whose b field parses as a long; a null account or non-numeric b
		// throws here.
		if(UnionInfo.getInstance().getUserId() == Long.parseLong(AccountManager.getAccount(context).b)){
			isLeader = true;
		}

		emptyStep();
		initViews();
		bindListeners();
		// Progress is shown here, while the data requests only start in onResume.
		showProgress(null, "加载中...");
	}

	@Override
	protected void onDestroy() {

		// Closes the ChannelSvc singleton's channel, which GHRoomCreateActivity also obtains,
		// before the normal teardown.
		ChannelSvc.getInstance().closeChannel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from room creation or a room requests the config
		// again.
		UnionApi.getChatConfig(new ChatInfoCallback2(this));
		super.onResume();
	}
}
