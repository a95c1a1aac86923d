/*
 * Collects the data for a new group chat room. The user types a name and picks a game and a leader
 * on separate screens. Those screens return their choices as Otto bus events. onCreate registers
 * on the bus first and onDestroy unregisters, so the two getResult handlers run only while this
 * activity lives. Commit validates the name and a bound game before showing progress and starting
 * CreateRoomTask. createRoom starts SetUserRoleTask separately.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.GameDetail;
import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;

import java.util.HashMap;
import java.util.Map;

import net.renrira.gameunion.chatservice.BusProvider;
import net.renrira.gameunion.chatservice.ChannelSvc;

public class GHRoomCreateActivity extends BaseActivity {

	private CustomTitle titleBar;

	private RelativeLayout gameLayout;
	private RelativeLayout leaderLayout;

	private EditText nameEdit;
	private TextView gameNameView;
	private TextView leaderNameView;
	private ImageView deleteButton;
	private Button commitButton;

	/**
	 * Set only by the GameInfo event; while empty, commit is refused.
	 */
	String gameId;
	/**
	 * Set together with leaderName by the GameDetail event; commit does not require it.
	 */
	String leaderId;

	String roomName;
	String leaderName;

	io.grpc.ManagedChannel channel;

	String pendingLeaderKey;

	/**
	 * Shows progress, then runs SetUserRoleTask with the gameId argument sent as userid, token as
	 * roomid and type as role text, e.g. type 2 becomes "2".
	 */
	final void createRoom(String token, String gameId, int type){

		showProgress(null, "加载中...");

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", gameId);
		params.put("role", type + "");
		params.put("roomid", token);

		new SetUserRoleTask(this).execute(params);
	}

	private void initChannel() {

		// Registers this activity on the bus so the @com.squareup.otto.Subscribe handlers below receive picks from
		// the bind-game and set-leader screens.
		BusProvider.getInstance().register(this);

		// Takes the ChannelSvc singleton's channel; GHJutuanActivity closes that channel in its
		// onDestroy.
		channel = ChannelSvc.getInstance().getChannel();
	}

	private void initViews(){
		titleBar = (CustomTitle) findViewById(R.id.custom_title);
		titleBar.setTitleValue("创建群聊天室");
		titleBar.setLeftButtonClick(this);
		titleBar.showLeftButton();
		titleBar.hiddenRightButton();

		gameLayout = (RelativeLayout) findViewById(R.id.ll_gamename);
		leaderLayout = (RelativeLayout) findViewById(R.id.ll_leader);

		nameEdit = (EditText) findViewById(R.id.et_name);
		gameNameView = (TextView) findViewById(R.id.tv_gamename);
		leaderNameView = (TextView) findViewById(R.id.tv_leader);

		deleteButton = (ImageView) findViewById(R.id.iv_delete);
		commitButton = (Button) findViewById(R.id.bt_commit);

	}

	private void bindListeners(){
		gameLayout.setOnClickListener(this);
		leaderLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	private void requestCreate () {
		new CreateRoomTask(this).execute();
	}

	final void loadRoomLeader(){
		new JoinRoomTask2(this).execute();
	}

	@com.squareup.otto.Subscribe
	public void getResult(GameInfo gameInfo) {
		gameNameView.setText(gameInfo.getMonth());

		gameId = gameInfo.getName();
	}

	@com.squareup.otto.Subscribe
	public void getResult(GameDetail gameDetail) {

		leaderNameView.setText(gameDetail.getName());

		leaderId = gameDetail.getLogo();
		leaderName = gameDetail.getName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.iv_delete:
			nameEdit.setText("");
			break;

		case R.id.ll_gamename:

			startActivityOrLogin(GHBindGameActivity.class);
			break;

		case R.id.ll_leader:

			startActivityOrLogin(GHSetRoomLeaderActivity.class);
			break;

		case R.id.bt_commit:

			// Checks run in order and stop at the first failure: empty name, then more than 10
			// characters, then no bound game. A 10-character name passes and an 11-character one
			// is rejected; length counts UTF-16 units.
			roomName = nameEdit.getText().toString();
			if(TextUtils.isEmpty(roomName)){
				Toast.makeText(this,"请输入聊天室名称",Toast.LENGTH_SHORT).show();
			}else if(roomName != null && roomName.length() > 10){
				Toast.makeText(this,"聊天室名称不超过10个字",Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(gameId)){
				Toast.makeText(this,"请先绑定游戏",Toast.LENGTH_SHORT).show();
			}

			else{

				// Progress is shown before the asynchronous CreateRoomTask starts.
				showProgress(null, "加载中...");
				requestCreate();

			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_room);

		initChannel();

		initViews();

		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in initChannel; without it the bus keeps a reference to the
		// destroyed activity and still delivers events to it.
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}
}
