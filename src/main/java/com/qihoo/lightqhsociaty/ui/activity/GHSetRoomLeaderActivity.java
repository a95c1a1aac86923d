/*
 * Lets the user pick a room leader from the union's players, loaded page by page into one growing
 * list. onCreate requests the first page through UnionApi.getUnionPlayers, with this activity as
 * the ResponseCallback. Pulling at the list's end hands control to LeaderRefreshListener. onFinish
 * appends each parsed page to members. It creates AddMemberAdapter once and afterwards only
 * notifies it.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.adapter.AddMemberAdapter;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.List;

import net.renrira.gameunion.chatservice.BusProvider;

public class GHSetRoomLeaderActivity extends BaseActivity implements ResponseCallback {

	private CustomTitle titleBar;

	private PullToRefreshListView listView;

	AddMemberAdapter memberAdapter;

	/**
	 * Page request size; pageIndex starts at 0 for the first request.
	 */
	int pageSize = 15;
	int pageIndex = 0;

	/**
	 * All players loaded so far; the adapter is built on this list, so it must be appended to, not
	 * replaced.
	 */
	List members = new ArrayList();
	/**
	 * Holds only the most recently parsed page.
	 */
	List pageMembers = new ArrayList();

	QihooAccount account;

	private void initBus() {

		BusProvider.getInstance().register(this);
	}

	private void initViews() {

		titleBar = (CustomTitle) findViewById(R.id.custom_title);
		titleBar.setTitleValue("设置管理员");
		titleBar.setLeftButtonClick(this);
		titleBar.showLeftButton();
		titleBar.hiddenRightButton();

		listView = (PullToRefreshListView) findViewById(R.id.lv_memberlist);
	}
	
	private void bindListeners() {
		// Refresh is triggered by pulling past the bottom of the list, not the top.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnItemClickListener(new LeaderItemClickListener(this));

		listView.setOnRefreshListener(new LeaderRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_leader);
		
		initBus();
		
		initViews();

		bindListeners();

		showProgress(null, "加载中...");

		// Assumes a stored account; its c and d fields are passed to the player request.
		account = AccountManager.getAccount(this);

		UnionApi.getUnionPlayers(AppUtils.getChannelSuffix((Context) this), account.c, account.d, pageIndex, pageSize, this);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onFail(Response response, String s) {
		// Both callbacks end the progress dialog and the pull gesture, so the list can be pulled
		// again after a failure.
		dismissProgress();
		listView.onRefreshComplete();
	}

	@Override
	public void onFinish(Response response, String s) {

		dismissProgress();
		listView.onRefreshComplete();

		if(response != null){
			String r = response.getBody();

			// Clearing the previous page does not affect members, which already holds those
			// entries through addAll.
			if (pageMembers != null) {
				pageMembers.clear();
			}
			pageMembers = JsonParser.parseMemberList(r);

			// E.g. a first page of 15 and a second of 7 leave members at 22; a null or empty parse
			// leaves it unchanged.
			if(pageMembers != null && pageMembers.size() > 0){
				members.addAll(pageMembers);
			}



			if(memberAdapter != null){
				memberAdapter.notifyDataSetChanged();
			} else {
				memberAdapter = new AddMemberAdapter(this, members);
				listView.setAdapter(memberAdapter);
			}
		}
	}
}
