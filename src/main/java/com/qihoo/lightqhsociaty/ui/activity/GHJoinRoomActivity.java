/*
 * Shows one chat room's profile (icon, name, bound name, member count) and lets the user join it.
 * The room comes from DataManager's secondary config. onCreate loads it before building views,
 * because initViews reads roomInfo directly. Pressing join sends a logged-out user to UCActivity.
 * Otherwise it shows a progress dialog and passes userid, roomid and nickname to JoinRoomTask.
 * gotoRoom packs a room into a RoomActivity intent.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.chat.RoomInfo;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GHJoinRoomActivity extends BaseActivity {

	ImageView avatarView;
	TextView nameView;
	TextView bindView;
	TextView countView;
	Button joinButton;

	private CustomTitle titleBar;

	/**
	 * Filled once in onCreate by loadRoomInfo and then read by initViews and the join click; no
	 * null check guards it here.
	 */
	RoomInfo roomInfo;
	String roomId;

	Context context;

	Handler handler = new JoinRoomHandler(this);

	/**
	 * Falls back to the login screen when no account is stored, so RoomActivity is only started
	 * for a signed-in user.
	 */
	void gotoRoom(RoomInfo room) {
		Logger.logDebug("GHJoinRoomActivity", "gotoRoomActivity...");
		Intent intent = null;
		if (AccountManager.getAccount(this) == null){
			intent = UCActivity.newPlainIntent(this);
		}else {
			// start room activity
			intent = RoomActivity.createIntent(this);
			intent.putExtra("roomName", room.getRoomName());
			intent.putExtra("roomId", room.getRoomId());
			// Status travels as text through string concatenation, e.g. status 2 becomes "2".
			intent.putExtra("roomstatus", room.getStatus() + "");
			intent.putExtra("token", room.getAccessToken());
			intent.putExtra("type", room.getType());
			intent.putExtra("appid", room.getAppId());
		}
		startActivity(intent);
	}

	/**
	 * Every account lookup here assumes a stored account; onClick only reaches this after checking
	 * that one exists.
	 */
	private void joinRoom(String roomId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", AccountManager.getAccount(context).b);
		params.put("roomid", roomId);

		// The nickname prefers c() and uses b() only when c() is null or empty.
		if(AccountManager.getAccount(context).c() == null || "".equals(AccountManager.getAccount(context).c())){
			params.put("nickname", AccountManager.getAccount(context).b());
		}else{
			params.put("nickname", AccountManager.getAccount(context).c());
		}

		new JoinRoomTask(this).execute(params);

	}

	private void loadRoomInfo() {

		roomInfo = DataManager.getInstance().getSecondaryConfig();
	}

	private void initViews() {
		titleBar = (CustomTitle) findViewById(R.id.custom_title);
		titleBar.setTitleValue("群聊资料");
		titleBar.setLeftButtonClick(this);
		titleBar.showLeftButton();
		titleBar.hiddenRightButton();

		avatarView = (ImageView) findViewById(R.id.iv_icon);
		nameView = (TextView) findViewById(R.id.tv_name);
		bindView = (TextView) findViewById(R.id.tv_bind);
		countView = (TextView) findViewById(R.id.tv_cnt);

		joinButton = (Button) findViewById(R.id.bt_join);

		ImageLoader.getInstance().displayImage(roomInfo.getIconUrl(), avatarView);
		nameView.setText(roomInfo.getRoomName());

		bindView.setText(roomInfo.getBindName());
		countView.setText(roomInfo.getMemberCnt() + "");
	}

	private void bindListeners() {
		joinButton.setOnClickListener(this);
	}

	final void showJoinDialog(){
		new JoinRoomDialog(this, this, R.style.MyDialog).show();
	}

	final void showConfirmDialog(){
		new NoRoomDialog(this, this, R.style.MyDialog).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.bt_join:
			// Without an account the click opens login and stops, so joinRoom never runs with a
			// null account.
			if (AccountManager.getAccount(this) == null) {
				startActivity(UCActivity.newPlainIntent(this));
				break;
			}
			// The progress dialog is shown before the asynchronous join task is started.
			showProgress(null, "加载中...");
			joinRoom(roomInfo.getRoomId());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joinroom);
		// Stored for joinRoom and buildTopicKeys, which read this field rather than this.
		context = this;
		loadRoomInfo();

		initViews();

		bindListeners();

	}


	// topic key of the given room within this union
	public List buildTopicKeys(String roomId) {
		// Returns a single key built as "T" + channel suffix + "_" + roomId; with suffix "7" and
		// room "abc" the list is ["T7_abc"].
		List list = new ArrayList();

		String topic = "T" + AppUtils.getChannelSuffix(context) + "_" + roomId;
		list.add(topic);

		return list;
	}

}
