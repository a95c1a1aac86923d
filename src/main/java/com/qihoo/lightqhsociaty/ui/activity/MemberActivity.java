/*
 * Shows a room's or union's member screen. onCreate decides ownership, reads the room details from
 * the launching intent, then builds the views and click handlers, and every onResume empties the
 * member lists and reloads from page 0. Replies come back through onFinish, which appends the
 * parsed members to allMembers and binds them to the grid through one adapter created on first
 * use. The owner, admin and type flags decide which controls appear and what the exit button does.
 * Each request raises a progress dialog, and both onFinish and onFail dismiss it.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.chat.MemberItem;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.adapter.MemberAdapter;
import com.qihoo.lightqhsociaty.ui.adapter.MemberListAdapter;
import com.qihoo.lightqhsociaty.ui.widget.AutoResizeGridView;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;
import com.qihoo360.accounts.QihooAccount;

import io.grpc.ManagedChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renrira.gameunion.chatservice.BusProvider;
import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

/**
 * 成员活动页面
 */
public class MemberActivity extends BaseAnnouncementActivity implements ResponseCallback {
    private CustomTitle customTitle;
    private LinearLayout managerLayout;
    private ImageView addImage;
    private ImageView addBiImage;
    private ImageView commitImage;
    private Button exitButton;
    private RelativeLayout goLayout;
    private RelativeLayout biLayout;
    private RelativeLayout roomNameLayout;
    private RelativeLayout allMemberLayout;
    EditText nameEdit;
    AutoResizeGridView memberGrid;
    /**
     * Filled by fillMemberList with at most 23 members plus one trailing blank item; onResume
     * empties it before each reload.
     */
    List<MemberItem> memberList = new ArrayList<MemberItem>();
    MemberAdapter listAdapter;
    /**
     * Mirrors the join-permission icon: true after status 2 is requested or read from the intent,
     * false after status 0; only the owner can toggle it.
     */
    boolean addSelected = false;
    /**
     * Mirrors the per-room preference stored under roomId + "flag", where a non-empty value means
     * selected.
     */
    private boolean biSelected = false;
    /**
     * Set in onCreate before initViews and bindListeners, which both branch on it; true when
     * UnionInfo's user id equals the account's b field.
     */
    public boolean isOwner = false;
    /**
     * Only ever set to true, in fillMemberList, when the current account's entry has role value 1;
     * nothing here resets it.
     */
    public boolean isAdmin = false;


    private InputMethodManager inputMethodManager;
    /**
     * Two-state switch for the rename control: false means the field is locked and shows the
     * modify icon, true means the field is open for input.
     */
    private boolean isEditing = false;
    String nameText;
    String roomId;
    String roomName;
    private String roomStatus;
    String token;
    ManagedChannel channel;

    /**
     * Page size and index are sent only on the type 1 request; onResume resets the index to 0, so
     * each resume starts from the first page.
     */
    private int pageSize = 16;
    private int pageIndex = 0;
    QihooAccount account;
    /**
     * Collects every parsed reply in onFinish and is the list object handed to MemberListAdapter;
     * onResume clears this same object before reloading.
     */
    List allMembers = new ArrayList();
    /**
     * Holds only the latest parsed reply; onFinish reassigns it on every call.
     */
    List fetchedMembers = new ArrayList();
    public int type; // 0 qhsociaty 1 union
    private MemberListAdapter adapter;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MemberActivity.class);
        return intent;
    }

    void showStatusDialog(int type) {
        OperatorOptionsDialog dialog = new OperatorOptionsDialog(this, this, R.style.MyDialog, type);
        dialog.show();
    }


    /**
     * Sends the user id and the role, turned into a string, to SetUserRoleTask2 while the progress
     * dialog shows.
     */
    void setMemberRole(String userId, int role) {

        // 设置用户角色
        showProgress(null, "加载中...");
        Map map = new HashMap();
        map.put("userid", userId);
        map.put("role", "" + role);
        SetUserRoleTask2 task = new SetUserRoleTask2(this);
        task.execute(map);
    }

    /**
     * Rebuilds memberList from UserInfo entries, copying the id, room id, nickname and role of the
     * first 23 at most, then appends one blank item that carries only the first entry's room id.
     * For 30 members that gives 23 + 1 = 24 items; for none it gives a single blank item with no
     * room id.
     */
    void fillMemberList(List members) {
        memberList.clear();
        int memberSize = members.size();
        if (members.size() > 23) {
            memberSize = 23;
        }
        for (int i = 0; i < memberSize; i++) {
            MemberItem memberItem = new MemberItem();
            memberItem.setUserId(((GameUnionChatProto.UserInfo) members.get(i)).getUserId());
            // The account's b field is parsed with Long.parseLong for every member, so it must be
            // a numeric string.
            if (((GameUnionChatProto.UserInfo) members.get(i)).getUserId() == Long.parseLong(AccountManager.getAccount(this).b) && ((GameUnionChatProto.UserInfo) members.get(i)).getUserRoleValue() == 1) {
                isAdmin = true;
            }
            memberItem.setRoomId(((GameUnionChatProto.UserInfo) members.get(i)).getRoomId());
            memberItem.setNickname(((GameUnionChatProto.UserInfo) members.get(i)).getNickname());
            memberItem.setRole(((GameUnionChatProto.UserInfo) members.get(i)).getUserRoleValue());
            memberList.add(memberItem);
        }
        MemberItem memberItemBottom = new MemberItem();

        // Guards get(0) on an empty list; the blank item is still added.
        if (members.size() > 0) {
            memberItemBottom.setRoomId(((GameUnionChatProto.UserInfo) members.get(0)).getRoomId());
        }

        memberList.add(memberItemBottom);
    }

    void showMemberDialog(int type) {
        MemberOptionsDialog dialog = new MemberOptionsDialog(this, this, R.style.MyDialog, type);
        dialog.show();
    }

    /**
     * Passes the given uid and the account's c and d fields to UnionApi.kickMember, with this
     * activity as the callback.
     */
    void loadRoomById(String uid) {
        UnionApi.kickMember(AppUtils.getChannelSuffix(MemberActivity.this), uid, AccountManager.getAccount(this).c, AccountManager.getAccount(this).d, this);
    }


    /**
     * 显示选择对话框
     */
    void showSelectDialog(int type) {
        KickMemberDialog dialog = new KickMemberDialog(this, this, R.style.MyDialog, type);
        dialog.show();
    }


    private void renameRoom(String newroomname) {
        // 重命名房间
        showProgress(null, "加载中...");
        Map map = new HashMap();
        map.put("newname", newroomname);
        ModifyRoomNameTask task = new ModifyRoomNameTask(this);
        task.execute(map);
    }

    /**
     * Called by the add toggle with 0 or 2; the value is sent as a string under "roomstatus".
     */
    private void updateRoomStatus(int roomstatus) {
        // 修改房间状态
        showProgress(null, "加载中...");
        Map map = new HashMap();
        map.put("roomstatus", "" + roomstatus);
        ModifyRoomStatusTask task = new ModifyRoomStatusTask(this);
        task.execute(map);
    }

    /**
     * The exit button for non-owners calls this with the account's own b field as the user id.
     */
    void removeMember(String userid) {
        showProgress(null, "加载中...");
        Map map = new HashMap();
        map.put("userid", userid);
        ExitRoomTask task = new ExitRoomTask(this);
        task.execute(map);
    }

    /**
     * Besides copying the optional roomId, roomName, roomstatus, token and type extras, it caches
     * the chat channel and input manager and registers on the event bus. It must run before
     * initViews, which reads roomName, roomId, roomStatus and type; a missing extra leaves its
     * field at the default, so type stays 0.
     */
    private void readIntentExtras() {
        channel = ChannelSvc.getInstance().getChannel();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        BusProvider.getInstance().register(this);

        if (getIntent() != null && getIntent().hasExtra("roomId")) {
            roomId = getIntent().getStringExtra("roomId");
        }

        if (getIntent() != null && getIntent().hasExtra("roomName")) {
            roomName = getIntent().getStringExtra("roomName");
        }
        if (getIntent() != null && getIntent().hasExtra("roomstatus")) {
            roomStatus = getIntent().getStringExtra("roomstatus");
        }
        if (getIntent() != null && getIntent().hasExtra("token")) {
            token = getIntent().getStringExtra("token");
        }

        if (getIntent() != null && getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
    }

    /**
     * 拉取成员列表
     */
    final void loadMembers(){
        // Type 1 requests one page through UnionApi using the account stored in onCreate; any
        // other type runs LoadMembersTask keyed by the account's b field.
        if (type == 1) {
            UnionApi.getUnionPlayers(AppUtils.getChannelSuffix(MemberActivity.this), account.c, account.d, pageIndex, pageSize, this);
        } else {
            Map map = new HashMap();
            map.put("userid", AccountManager.getAccount(this).b);
            LoadMembersTask memberTask = new LoadMembersTask(this);
            memberTask.execute(map);
        }
    }

    private void initViews() {
        customTitle = (CustomTitle) findViewById(R.id.custom_title);
        customTitle.showLeftButton();
        customTitle.hiddenRightButton();
        customTitle.setTitleValue(R.string.gh_member);

        exitButton = (Button) findViewById(R.id.bt_exit);
        managerLayout = (LinearLayout) findViewById(R.id.ll_gh_manager);
        addImage = (ImageView) findViewById(R.id.iv_add);
        addBiImage = (ImageView) findViewById(R.id.iv_add_bi);
        commitImage = (ImageView) findViewById(R.id.iv_commit);
        nameEdit = (EditText) findViewById(R.id.et_name);
        if (roomName != null && !"".equals(roomName)) {
            nameEdit.setText(roomName);
        }

        // A missing or empty preference value means unselected; onClick writes "" or "true" under
        // the same key.
        if (TextUtils.isEmpty(PrefsHelper.getConfigValue(this, roomId + "flag"))) {
            addBiImage.setImageResource(R.drawable.gh_add_icon_unselect);
            biSelected = false;
        } else {
            addBiImage.setImageResource(R.drawable.gh_add_icon_select);
            biSelected = true;
        }

        memberGrid = (AutoResizeGridView) findViewById(R.id.member_grid);
        goLayout = (RelativeLayout) findViewById(R.id.ll_member_go);
        biLayout = (RelativeLayout) findViewById(R.id.ll_member_bi);
        roomNameLayout = (RelativeLayout) findViewById(R.id.ll_room_name);
        allMemberLayout = (RelativeLayout) findViewById(R.id.ll_all_member);
        // Type 1 hides the add, commit, exit, go and room-name controls, and any other type shows
        // them, before the ownership checks below adjust the go and room-name rows.
        if(type == 1) {
            addImage.setVisibility(View.GONE);
            commitImage.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
            goLayout.setVisibility(View.GONE);
            roomNameLayout.setVisibility(View.GONE);
        } else {
            addImage.setVisibility(View.VISIBLE);
            commitImage.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.VISIBLE);
            goLayout.setVisibility(View.VISIBLE);
            roomNameLayout.setVisibility(View.VISIBLE);
        }


        // 如果是圈主
        if (isOwner) {
            if (type == 1) {
                goLayout.setVisibility(View.GONE);
                roomNameLayout.setVisibility(View.GONE);
            } else {
                goLayout.setVisibility(View.VISIBLE);
                roomNameLayout.setVisibility(View.VISIBLE);
            }
            // Status "0" or "1" shows the unselected icon and "2" the selected one; any other
            // value, including null, keeps addSelected false and the layout's own icon.
            if ("0".equals(roomStatus) || "1".equals(roomStatus)) {
                addImage.setImageResource(R.drawable.gh_add_icon_unselect);
                addSelected = false;
            } else if ("2".equals(roomStatus)) {
                addImage.setImageResource(R.drawable.gh_add_icon_select);
                addSelected = true;
            }
            exitButton.setText(R.string.gh_delete_room);
        }
        // 普通成员
        else {
            goLayout.setVisibility(View.GONE);
            roomNameLayout.setVisibility(View.GONE);
            exitButton.setText(R.string.gh_exit);
        }

    }

    private void bindListeners() {
        // The add and commit icons respond only for the owner; for other users their clicks are
        // never wired.
        if (isOwner) {
            addImage.setOnClickListener(this);
            commitImage.setOnClickListener(this);
        }
        addBiImage.setOnClickListener(this);
        allMemberLayout.setOnClickListener(this);
        customTitle.setLeftButtonClick(this);
        exitButton.setOnClickListener(this);
        memberGrid.setOnItemClickListener(new MemberItemClickListener(this));
    }

    private void showExitDialog() {
        ExitConfirmDialog dialog = new ExitConfirmDialog(this, this, R.style.MyDialog);
        dialog.show();
    }


    /**
     * Deletes the room through DeleteRoomTask with no parameters; only the owner's exit click
     * reaches it.
     */
    private void exitRoom() {
        showProgress(null, "加载中...");
        DeleteRoomTask task = new DeleteRoomTask(this);
        task.execute();
    }

    protected void hideKeyboard() {
        // Hiding is skipped when the input method is not active; nameEdit's window token targets
        // the field's window.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        }
    }

    protected void showKeyboard() {
        inputMethodManager.showSoftInput(nameEdit, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_all_member:
                Intent intent = new Intent(this, RoomMemberActivity.class);
                intent.putExtra("roomName", roomName);
                intent.putExtra("roomId", roomId);
                intent.putExtra("token", token);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.iv_add_bi:
                // The stored value flips between "" and "true", so the next initViews, which tests
                // for emptiness, restores the same icon.
                if (biSelected) {
                    PrefsHelper.putConfigValue(this, roomId + "flag", "");
                    addBiImage.setImageResource(R.drawable.gh_add_icon_unselect);
                    biSelected = false;
                } else {
                    PrefsHelper.putConfigValue(this, roomId + "flag", "true");
                    addBiImage.setImageResource(R.drawable.gh_add_icon_select);
                    biSelected = true;
                }
                break;
            case R.id.iv_add: {
                // The icon and flag change at once, before the status task reports back; selected
                // requests status 0 and unselected requests status 2.
                if (addSelected) {
                    updateRoomStatus(0);
                    addImage.setImageResource(R.drawable.gh_add_icon_unselect);
                    addSelected = false;
                } else {
                    updateRoomStatus(2);
                    addImage.setImageResource(R.drawable.gh_add_icon_select);
                    addSelected = true;
                }
                break;
            }
            case R.id.iv_commit: {
                // A second press commits: an empty name opens the exit confirmation instead of
                // renaming, and in both cases the field locks again. A first press unlocks the
                // field and raises the keyboard.
                if (isEditing) {
                    nameText = nameEdit.getText().toString();
                    hideKeyboard();
                    if (nameText == null || "".equals(nameText)) {
                        showExitDialog();
                    } else {
                        renameRoom(nameText);
                    }
                    commitImage.setImageResource(R.drawable.gh_modify);
                    nameEdit.setEnabled(false);
                    isEditing = false;
                } else {
                    commitImage.setImageResource(R.drawable.gh_commit);
                    nameEdit.setEnabled(true);
                    nameEdit.setFocusable(true);
                    showKeyboard();
                    isEditing = true;
                }
                break;
            }
            case R.id.bt_exit: {
                // Owners delete the room; everyone else removes their own membership using the
                // account's b field.
                if (isOwner) {
                    exitRoom();
                } else {
                    removeMember(AccountManager.getAccount(this).b);
                }
                break;
            }
            case R.id.left_btn:
                finishActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member);
        // Ownership must be known before initViews and bindListeners run.
        if (UnionInfo.getInstance().getUserId() == Long.parseLong(AccountManager.getAccount(this).b)) {
            isOwner = true;
        }
        // Stored for the type 1 request in loadMembers, which onResume triggers after onCreate.
        account = AccountManager.getAccount(this);

        readIntentExtras();


        initViews();

        bindListeners();



    }

    @Override
    public void onFail(Response response, String reqId) {
        dismissProgress();
    }

    /**
     * Logs the reply, parses its body with JsonParser.parseMemberList and appends any non-empty
     * result to allMembers. The adapter is built over allMembers on the first reply and only
     * notified after that, so later results show up in the same grid. A null response leaves the
     * lists and the adapter unchanged.
     */
    @Override
    public void onFinish(Response response, String reqId) {
        dismissProgress();
        if (response != null) {
            Logger.logDebug("MemberActivity", "reqId:" + reqId + "," + response.toString());
            String retString=response.getBody();
            // The old list is cleared before fetchedMembers is pointed at the new parse result.
            if (fetchedMembers != null) {
                fetchedMembers.clear();
            }
            fetchedMembers = JsonParser.parseMemberList(retString);
            if(fetchedMembers != null && fetchedMembers.size() > 0) {
                allMembers.addAll(fetchedMembers);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new MemberListAdapter(this, allMembers);
                memberGrid.setAdapter(adapter);
            }

        }
    }

    @Override
    protected void onResume() {
        // 拉取成员列表
        showProgress(null, "加载中...");
        // Each resume empties both lists before loading page 0, so members from an earlier load
        // are not appended a second time.
        pageIndex = 0;
        if (allMembers != null) {
            allMembers.clear();
        }

        if (memberList != null) {
            memberList.clear();
        }

        loadMembers();
        super.onResume();

    }
}
