/*
 * Shows a room's member list in a pull-to-refresh list and offers per-member actions such as role
 * changes, flag updates and leaving. onCreate reads the room id, name, token and type from the
 * intent, builds the title and listeners, and then loads members. Type 1 rooms page through
 * UnionApi with this activity as callback; other types run MemberListTask. onFinish parses each
 * response body and appends it to allMembers, which backs an AddMemberAdapter created on the first
 * reply. The role, flag and leave helpers each pack their string arguments into a map and hand it
 * to a separate task through execute.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.chat.MemberItem;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.adapter.AddMemberAdapter;
import com.qihoo.lightqhsociaty.ui.adapter.MemberInviteAdapter;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo360.accounts.QihooAccount;

import io.grpc.ManagedChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

public class RoomMemberActivity extends BaseActivity implements
		ResponseCallback {

	Context context;

	String roomId;

	int roomType;

	int memberCount;

	AddMemberAdapter adapter;
	MemberInviteAdapter roomHelper;

	ManagedChannel channel;
	QihooAccount account;
	String roomLabel;
	private String roomName;

	PullToRefreshListView listView;
	private CustomTitle title;

	String token;
	boolean isOwner = false;
	boolean isAdmin = false;

	private boolean initialized = false;

	/**
	 * onCreate resets pageOffset and pageStart to 0 before the first players request, which sends
	 * pageOffset and pageSize.
	 */
	int pageSize = 20;
	int pageOffset = 0;
	int pageStart = 0;
	List unusedList = new ArrayList();

	/**
	 * members is rebuilt by fillMembers. allMembers instead grows with every parsed reply and is
	 * the list the adapter displays.
	 */
	List members = new ArrayList();

	List allMembers = new ArrayList();

	/**
	 * Holds only the most recent parsed reply. Its elements are copied into allMembers, so
	 * clearing it later leaves the displayed list intact.
	 */
	List fetchedMembers = new ArrayList();

	/**
	 * context is set only in onCreate, so this must run after it. The dialog receives this
	 * activity and the member's role, id and nickname.
	 */
	void showDialog(int curRole, String userId, String nicksName) {
		RoomMemberDialog dialog = new RoomMemberDialog(this, context,
				R.style.MyDialog, curRole, userId, nicksName);
		dialog.show();
	}

	/**
	 * Every value is sent as a string. The role is turned into text by concatenation, so role 2 is
	 * sent as "2".
	 */
	final void setMemberRole(String userId, int role, String roomId, String flag) {
		Map m = new HashMap();
		m.put("userid", userId);
		m.put("role", role + "");
		m.put("roomid", roomId);
		m.put("flag", flag);


		UpdateUserStatusTask t3 = new UpdateUserStatusTask(this);
		t3.execute(m);
	}

	void updateMemberFlag(String userId, String roomId, String flag) {
		Map m = new HashMap();
		m.put("userid", userId);
		m.put("flag", flag);
		m.put("roomid", roomId);
		SetUserRoleTask3 t3 = new SetUserRoleTask3(this);
		t3.execute(m);
	}

	/**
	 * Replaces members with one MemberItem per UserInfo, copying the id, room id, nickname and
	 * role value, and sets memberCount to the list size. An empty list leaves members empty and
	 * memberCount at 0. isAdmin is only ever set to true here and is not cleared when no entry
	 * matches.
	 */
	void fillMembers(List userInfoList) {
		members.clear();
		memberCount = userInfoList.size();
		for (int i = 0; i < memberCount; i++) {
			MemberItem item = new MemberItem();
			item.setUserId(((GameUnionChatProto.UserInfo) userInfoList.get(i))
					.getUserId());

			// isAdmin is set when the entry's user id equals the account's b parsed as a long and
			// its role value is 1. Long.parseLong throws NumberFormatException if b is not decimal
			// text.
			if (((GameUnionChatProto.UserInfo) userInfoList.get(i)).getUserId() == Long
					.parseLong(AccountManager.getAccount(RoomMemberActivity.this).b)
					&& ((GameUnionChatProto.UserInfo) userInfoList.get(i))
					.getUserRoleValue() == 1) {
				isAdmin = true;
			}

			item.setRoomId(((GameUnionChatProto.UserInfo) userInfoList.get(i))
					.getRoomId());
			item.setNickname(((GameUnionChatProto.UserInfo) userInfoList.get(i))
					.getNickname());
			item.setRole(((GameUnionChatProto.UserInfo) userInfoList.get(i))
					.getUserRoleValue());
			members.add(item);
		}

	}

	/**
	 * Passes the channel suffix, the room id and the account's c and d to UnionApi.kickMember with
	 * this activity as callback, so the reply reaches onFinish or onFail.
	 */
	final void queryRoom(String roomId) {
		UnionApi.kickMember(AppUtils.getChannelSuffix(context), roomId,
				AccountManager.getAccount(context).c,
				AccountManager.getAccount(context).d, this);
	}
	final void leaveRoom(String userId,String roomId){
		Map m = new HashMap();
		m.put("userid", userId);
		m.put("roomid", roomId);
		ExitRoomTask2 t2 = new ExitRoomTask2(this);
		t2.execute(m);
	}

	/**
	 * Each extra is read only when present, so missing ones keep their defaults: null strings and
	 * roomType 0. A roomType of 0 sends onCreate down the MemberListTask branch.
	 */
	private void readIntentExtras() {
		channel = ChannelSvc.getInstance().getChannel();
		if (getIntent() != null && getIntent().hasExtra("roomId")) {
			roomId = getIntent().getStringExtra("roomId");
		}
		if (getIntent() != null && getIntent().hasExtra("roomName")) {
			roomName = getIntent().getStringExtra("roomName");
		}
		if (getIntent() != null && getIntent().hasExtra("token")) {
			token = getIntent().getStringExtra("token");
		}
		if (getIntent() != null && getIntent().hasExtra("type")) {
			roomType = getIntent().getIntExtra("type", 0);
		}

	}

	private void initTitle() {
		title = (CustomTitle) findViewById(R.id.custom_title);
		title.showLeftButton();
		title.hiddenRightButton();
		title.setTitleValue("群成员");
		listView = (PullToRefreshListView) findViewById(R.id.lv_all);
	}

	/**
	 * Must run after initTitle, which assigns title and listView. PULL_FROM_END lets only a pull
	 * at the bottom of the list start a refresh, which MemberLoadMoreListener receives.
	 */
	private void bindListeners() {

		title.setLeftButtonClick(this);
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnItemClickListener(new MemberItemClickListener2(this));
		listView.setOnRefreshListener(new MemberLoadMoreListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				finishActivity();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_room_member);

		// A non-numeric account b throws NumberFormatException here, before the title and list are
		// bound.
		if (UnionInfo.getInstance().getUserId() == Long.parseLong(
				AccountManager.getAccount(context).b)) {
			isOwner = true;
		}

		account = AccountManager.getAccount(this);

		readIntentExtras();
		initTitle();
		bindListeners();

		// The progress indicator shown here is dismissed in both onFinish and onFail.
		showProgress(null, "加载中...");
		pageOffset = 0;
		pageStart = 0;
		if (roomType == 1) {
			UnionApi.getUnionPlayers(AppUtils.getChannelSuffix(this),
					account.c, account.d, pageOffset, pageSize, this);
		} else {

			Map m = new HashMap();
			m.put("userid", AccountManager.getAccount(this).b);
			MemberListTask t = new MemberListTask(this);
			t.execute(m);
		}
	}

	@Override
	public void onFail(Response response, String flag) {
		// Stops the refresh animation and hides the progress indicator so the list can be pulled
		// again. The member data is left as it was.
		listView.onRefreshComplete();
		dismissProgress();
	}

	@Override
	public void onFinish(Response response, String flag) {
		listView.onRefreshComplete();
		dismissProgress();


		if (response != null) {
			Logger.logDebug("MemberActivity", "reqId:" + flag + "," + response.toString());
			String body = response.getBody();
			// The old list is emptied before being replaced. Example: two replies of 20 members
			// each leave allMembers with 40 entries.
			if (fetchedMembers != null) {
				fetchedMembers.clear();
			}
			fetchedMembers = JsonParser.parseMemberList(body);
			// A null or empty parse adds nothing, but the adapter is still refreshed or created
			// below.
			if (fetchedMembers != null && fetchedMembers.size() > 0) {
				this.allMembers.addAll(fetchedMembers);
			}
			// The adapter wraps allMembers once. Later replies only add to that same list and call
			// notifyDataSetChanged.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new AddMemberAdapter(this, allMembers);
				listView.setAdapter(adapter);
			}
		}

	}

}
