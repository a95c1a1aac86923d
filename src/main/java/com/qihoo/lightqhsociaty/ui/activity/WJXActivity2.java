package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gl.lightqhsociaty_13268.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.data.FriendNewInfoDao;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.IndexedLabel;
import com.qihoo.lightqhsociaty.entity.ListHolder;
import com.qihoo.lightqhsociaty.entity.ShareComment;
import com.qihoo.lightqhsociaty.entity.WJXUnreadInfo;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.task.FriendInfoMergeThread;
import com.qihoo.lightqhsociaty.task.ListenerRegistry;
import com.qihoo.lightqhsociaty.task.UnreadInfoThread;
import com.qihoo.lightqhsociaty.ui.adapter.FriendNewsAdapter;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.ui.widget.ResizeLinearLayout;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 玩家秀: the union's shares, newest first, cached in the local database.
 */
public class WJXActivity2 extends BaseActivity implements ResponseCallback {
    private static final int REQUEST_PUB = 1;

    private CustomTitle titleBar;
    PullToRefreshListView listView;
    FriendNewsAdapter adapter;
    // 评论区
    LinearLayout sendRoot;
    EditText commentInput;
    Handler handler = new WJXMessageHandler(this);

    public static Intent createIntent(Context context) {
        return new Intent(context, WJXActivity2.class);
    }

    public LinearLayout getSendRoot() {
        return sendRoot;
    }

    public EditText getCommentInput() {
        return commentInput;
    }

    /**
     * 刷新动态: the newest page, put before the shares already shown.
     */
    void refreshShares() {
        QihooAccount account = AccountManager.getAccount(this);
        UnionApi.getShareList(0, 100, "down", account.c, account.d, AppUtils.getChannelSuffix(this), this);
    }

    /**
     * 未读的点赞和评论
     */
    void requestUnread() {
        QihooAccount account = AccountManager.getAccount(this);
        UnionApi.getUnreadMessages(account.c, account.d, this);
    }

    private void requestComments(List<FriendNewInfo> infos) {
        if (infos.isEmpty()) {
            return;
        }
        String[] ids = new String[infos.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = "" + infos.get(i).getMessageId();
        }
        QihooAccount account = AccountManager.getAccount(this);
        UnionApi.getRepliesByIds(ids, account.c, account.d, this);
    }

    private void initViews() {
        ResizeLinearLayout rootLayout = (ResizeLinearLayout) findViewById(R.id.activity_wjx_root);
        rootLayout.setOnResizeListener(new KeyboardResizeListener2(this));
        titleBar = (CustomTitle) findViewById(R.id.activity_wjx_title);
        titleBar.setTitleValue("玩家秀");
        titleBar.showLeftButton();
        titleBar.setLeftButtonClick(this);
        titleBar.showRightButton();
        titleBar.setRightButtonClick(this);

        listView = (PullToRefreshListView) findViewById(R.id.activity_wjx_list);
        listView.setMode(Mode.BOTH);
        adapter = new FriendNewsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshListener(this));

        sendRoot = (LinearLayout) findViewById(R.id.actvity_wjx_send_root);
        commentInput = (EditText) findViewById(R.id.activity_wjx_sendmsg);
        ((Button) findViewById(R.id.activity_wjx_sendcomment)).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjx);
        initViews();
        ListenerRegistry.getInstance().addListener(new FriendRemovedListener(this));
        // 缓存的玩家秀先显示，再向服务器确认它们是否还在
        adapter.appendItems(FriendNewInfoDao.loadSortedFriendNews(FriendNewInfo.class, new AccountIdsListener(this)));
        refreshShares();
        requestUnread();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUB && resultCode == RESULT_OK) {
            refreshShares();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn:
                startActivityForResult(PubActivity.newIntent(this), REQUEST_PUB);
                break;
            case R.id.activity_wjx_sendcomment:
                String comment = commentInput.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    UiUtils.showToast(this, "请输入评论内容");
                    return;
                }
                String sid = (String) commentInput.getTag(R.id.SID);
                String rqid = (String) commentInput.getTag(R.id.RQID);
                String replyTo = (String) commentInput.getTag(R.id.R_NAME);
                QihooAccount account = AccountManager.getAccount(this);
                ShareComment shareComment = new ShareComment();
                shareComment.from = TextUtils.isEmpty(account.c()) ? account.b() : account.c();
                shareComment.to = TextUtils.isEmpty(replyTo) ? "" : replyTo;
                shareComment.fromId = account.b;
                shareComment.toId = rqid;
                shareComment.content = comment;
                shareComment.shareId = sid;
                Map<String, Object> extras = new HashMap<String, Object>();
                extras.put("FriendNewInfo", commentInput.getTag(R.id.FriendNewInfo));
                extras.put("WJXComment", shareComment);
                if (TextUtils.isEmpty(rqid)) {
                    UnionApi.replyShare(sid, comment, account.c, account.d, this, extras);
                } else {
                    UnionApi.replyShare(sid, rqid, comment, account.c, account.d, this, extras);
                }
                commentInput.setText("");
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                sendRoot.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onFail(Response response, String action) {
        if ("req_get_wjxshare".equals(action) || "req_get_wjxshare_more".equals(action)) {
            listView.onRefreshComplete();
            UiUtils.showToast(this, "获取玩家秀失败");
        } else if ("req_reply_wjxshare".equals(action)) {
            UiUtils.showToast(this, "评论失败!");
        }
    }

    @Override
    public void onFinish(Response response, String action) {
        switch (action) {
            case "req_get_wjxshare": {
                List<FriendNewInfo> infos = JsonParser.parseFriendNews(response.getBody(), 1);
                List shown = new ArrayList(adapter.getItems());
                adapter = new FriendNewsAdapter(this);
                adapter.appendItems(infos);
                adapter.appendItems(shown);
                listView.setAdapter(adapter);
                FriendNewInfoDao.deleteAllFriendNews();
                FriendNewInfoDao.saveFriendNews(adapter.getItems());
                requestComments(infos);
                listView.onRefreshComplete();
                break;
            }
            case "req_get_wjxshare_more": {
                List<FriendNewInfo> infos = JsonParser.parseFriendNews(response.getBody(), 1);
                adapter.appendItems(infos);
                FriendNewInfoDao.saveFriendNews(infos);
                requestComments(infos);
                listView.onRefreshComplete();
                break;
            }
            case "req_wjx_comment":
                JsonParser.parseComments(adapter, adapter.getInfoMap(), response.getBody());
                break;
            case "req_wjx_shareexists": {
                // empty: 已删除的玩家秀; have: 仍在的玩家秀的最新昵称和点赞
                ListHolder holder = JsonParser.parseFriendFeed(response.getBody());
                if (holder.getItems() != null) {
                    FriendRemovedListener remover = new FriendRemovedListener(this);
                    for (Object id : holder.getItems()) {
                        remover.onResult((String) id);
                        FriendNewInfoDao.deleteFriendNewsById((String) id);
                    }
                }
                ListHolder have = new ListHolder();
                have.setItems(holder.getExtras());
                new FriendInfoMergeThread(have, adapter).start();
                break;
            }
            case "req_wjx_newmessage": {
                ArrayList<WJXUnreadInfo> unread = JsonParser.parseUnreadList(response.getBody());
                if (!unread.isEmpty()) {
                    titleBar.setTitleValue("玩家秀(" + unread.size() + "条新消息)");
                    new UnreadInfoThread(unread, adapter.getInfoMap(), new NotifyDataChangedListener(this)).start();
                    QihooAccount account = AccountManager.getAccount(this);
                    UnionApi.deleteUnreadMessages(account.c, account.d, this);
                }
                break;
            }
            case "req_reply_wjxshare": {
                IndexedLabel data = JsonParser.parseErrnoData(response.getBody());
                if (data.index != 0) {
                    UiUtils.showToast(this, "评论失败:" + data.label);
                } else {
                    FriendNewInfo info = (FriendNewInfo) response.getExtras().get("FriendNewInfo");
                    ShareComment comment = (ShareComment) response.getExtras().get("WJXComment");
                    comment.id = data.label;
                    info.addComment(comment);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
