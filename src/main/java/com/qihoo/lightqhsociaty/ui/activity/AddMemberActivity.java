/*
 * Shows a pull-up-to-load list of union players so one can be picked and added to a chat room.
 * onCreate reads the room details from the intent, builds the views, then asks UnionApi for the
 * first page with this activity as the callback. onFinish appends each parsed page to members and
 * feeds one shared adapter. addMember sends the chosen user with roomId to AddMemberTask, and the
 * bus registration made in initData is released in onDestroy.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo360.accounts.QihooAccount;

import io.grpc.ManagedChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renrira.gameunion.chatservice.BusProvider;
import net.renrira.gameunion.chatservice.ChannelSvc;

public class AddMemberActivity extends BaseActivity implements ResponseCallback {
    /**
     * Page size and zero-based page index sent with each getUnionPlayers request, so onCreate asks
     * for page 0 with 15 rows.
     */
    int pageSize = 15;
    int pageIndex = 0;
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * members collects every page received and is the list the adapter shows, while searchResults
     * holds only the most recently parsed page.
     */
    List members = new ArrayList();
    List searchResults = new ArrayList();
    AddMemberAdapter adapter;
    QihooAccount account;
    PullToRefreshListView listView;
    ManagedChannel channel;
    private String roomId;
    private String roomName;
    private String token;
    private CustomTitle titleBar;
    Dialog dialog;

    /**
     * Adds no extras, so roomId, roomName and token stay null unless the caller puts them on the
     * intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AddMemberActivity.class);
    }

    void showMemberDialog(int position) {
        dialog = new AddMemberDialog(this, this, R.style.MyDialog, position);
        dialog.show();
    }

    /**
     * Sends userid, the current roomId and nickname as one map to AddMemberTask; roomId is
     * whatever initData read and may be null.
     */
    final void addMember(String userId, String nickname) {
        Map hashMap = new HashMap();
        Logger.logDebug("member", "userid=" + userId);
        Logger.logDebug("member", "nickname=" + nickname);
        hashMap.put("userid", userId);
        hashMap.put("roomid", roomId);
        hashMap.put("nickname", nickname);
        new AddMemberTask(this).execute(new Map[]{hashMap});
    }

    /**
     * Each extra is read only when present, and a missing one leaves its field unchanged.
     */
    private void initData() {
        channel = ChannelSvc.getInstance().getChannel();
        BusProvider.getInstance().register(this);
        if (getIntent() != null && getIntent().hasExtra("roomId")) {
            roomId = getIntent().getStringExtra("roomId");
        }
        if (getIntent() != null && getIntent().hasExtra("roomName")) {
            roomName = getIntent().getStringExtra("roomName");
        }
        if (getIntent() != null && getIntent().hasExtra("token")) {
            token = getIntent().getStringExtra("token");
        }
    }

    private void initViews() {
        titleBar = (CustomTitle) findViewById(R.id.custom_title);
        titleBar.showLeftButton();
        titleBar.hiddenRightButton();
        titleBar.setTitleValue(R.string.gh_add_member);
        listView = (PullToRefreshListView) findViewById(R.id.lv_memberlist);
    }

    private void setListeners() {
        titleBar.setLeftButtonClick(this);
        // Pulling works only from the bottom, so a refresh loads more rows rather than reloading
        // the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnItemClickListener(new AddMemberClickListener(this));
        listView.setOnRefreshListener(new AddMemberRefreshListener(this));
    }

    final void showLoadingDialog() {
        new AddMemberDialog2(this, this, R.style.MyDialog).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finishActivity();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_member);
        // The order matters because setListeners uses titleBar and listView, which initViews
        // assigns.
        initData();
        initViews();
        setListeners();
        showProgress((String) null, "加载中...");
        account = AccountManager.getAccount(this);
        // The answer arrives in onFinish or onFail, and both dismiss the progress shown above.
        UnionApi.getUnionPlayers(AppUtils.getChannelSuffix((Context) this), account.c, account.d, pageIndex, pageSize, this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFail(Response response, String str) {
        dismissProgress();
        // The pull indicator is stopped as well, so a failed load leaves members as it was and the
        // list does not keep spinning.
        listView.onRefreshComplete();
    }

    @Override
    public void onFinish(Response response, String str) {
        dismissProgress();
        listView.onRefreshComplete();
        if (response != null) {
            String body = response.getBody();
            if (searchResults != null) {
                searchResults.clear();
            }
            // Pages are appended and never replace earlier ones, so a first page of 15 and a
            // second of 15 leave 30 rows. An empty or null parse adds nothing but still refreshes
            // the adapter.
            searchResults = JsonParser.parseMemberList(body);
            if (searchResults != null && searchResults.size() > 0) {
                members.addAll(searchResults);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                // The adapter is made on the first answer and reused after that, because it wraps
                // the same members list that later pages are added to.
                adapter = new AddMemberAdapter(this, members);
                listView.setAdapter(adapter);
            }
        }
    }
}
