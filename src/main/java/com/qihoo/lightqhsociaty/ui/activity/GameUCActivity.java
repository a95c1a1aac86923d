/*
 * Shows one user's profile header (avatar, name, sex, UID, like count, ranking) above a
 * pull-to-refresh list of that user's shared posts, with a comment box for replying to a post.
 * onCreate reads the intent extras, builds the views, fires three UnionApi requests and then
 * attaches listeners, so extras and views must exist before any later step uses them. Every
 * request answers through onFinish or onFail, which switch on the action string to update the
 * matching views. The header is a separate view laid over the list: the list gets a blank spacer
 * of the same height, and onScroll shifts the real header by the list's computed scroll offset.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.ContactInfo;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.IndexedLabel;
import com.qihoo.lightqhsociaty.entity.ReportInfo;
import com.qihoo.lightqhsociaty.entity.ShareComment;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.adapter.FriendNewsAdapter;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.ui.widget.ResizeLinearLayout;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏用户中心
 *
 */
public class GameUCActivity extends BaseActivity implements AbsListView.OnScrollListener, ResponseCallback {
    private CustomTitle titleBar;
    // 用户基础信息区
    private View headerView;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView sexView;
    private TextView qidView;
    private TextView zanView;
    private TextView rankingView;
    /**
     * Replaced in readIntentExtras by the "title" extra, which is null if the caller did not
     * supply it.
     */
    private String title = "";
    PullToRefreshListView listView;
    FriendNewsAdapter adapter = null;
    // 评论区
    LinearLayout sendRoot;
    EditText commentInput;
    private Button sendButton;// 评论发送按钮
    // 根布局
    private ResizeLinearLayout rootLayout;

    String userQid;
    /**
     * The extra keys "userQid" and "title" must match those read in readIntentExtras; NEW_TASK
     * lets a non-activity context start this screen, and CLEAR_TOP closes activities stacked above
     * an existing instance in the task.
     */
    public static Intent createIntent(Context ctx, String userQid, String title) {
        Intent in = new Intent(ctx, GameUCActivity.class);
        in.putExtra("userQid", userQid);
        in.putExtra("title", title);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return in;
    }

    /**
     * Must run after initViews, because every view referenced here is looked up there.
     */
    private void bindListeners() {
        sendButton.setOnClickListener(this);
        // 监听键盘响应
        rootLayout.setOnResizeListener(new KeyboardResizeListener(this));
        // 下拉刷新监听
        listView.setOnRefreshListener(new UcRefreshListener(this));
    }

    private void initViews() {
        rootLayout = (ResizeLinearLayout) findViewById(R.id.activity_gameuc_root);
        titleBar = (CustomTitle) findViewById(R.id.activity_wjx_title);
        titleBar.setLeftButtonClick(this);
        titleBar.showLeftButton();
        titleBar.hiddenRightButton();
        titleBar.setTitleValue(title);

        avatarView = (ImageView) findViewById(R.id.activity_gameuc_avator);
        nameView = (TextView) findViewById(R.id.activity_gameuc_name);
        sexView = (ImageView) findViewById(R.id.activity_gameuc_sex);
        qidView = (TextView) findViewById(R.id.activity_gameuc_qid);
        zanView = (TextView) findViewById(R.id.activity_gameuc_zan);
        rankingView = (TextView) findViewById(R.id.activity_gameuc_ranking);

        // Relies on readIntentExtras having already filled userQid.
        qidView.setText("UID " + userQid);

        listView = (PullToRefreshListView) findViewById(R.id.activity_gameuc_list);
        ((ListView)listView.getRefreshableView()).setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pulling from either end of the list is handled by the UcRefreshListener set in
        // bindListeners.
        listView.setMode(Mode.BOTH);
        adapter = new FriendNewsAdapter(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(createEmptyView());

        // 评论区初始化
        sendRoot = (LinearLayout) findViewById(R.id.actvity_wjx_send_root);
        sendRoot.setVisibility(View.VISIBLE);
        commentInput = (EditText) findViewById(R.id.activity_wjx_sendmsg);
        sendButton = (Button) findViewById(R.id.activity_wjx_sendcomment);
        // The header is a standalone view in the layout, not a list row; the spacer added below
        // reserves its room inside the list.
        headerView = findViewById(R.id.activity_gameuc_headerpart);
        Logger.logDebug("test", "headerview:" + headerView);

        ((ListView)listView.getRefreshableView()).addHeaderView(createHeaderSpacer());
        ((ListView)listView.getRefreshableView()).setOnScrollListener(this);
    }

    private View createEmptyView() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View empty = mInflater.inflate(R.layout.view_empty_list, null);

        // Centers the empty message in the area below the header and pushes it down a further
        // 48dp; for a 1280px screen and a 400px header the margin is (1280-400)/2+400 = 840px plus
        // 48dp in pixels.
        int topMargin = (int) ((UiUtils.getScreenSize(this)[1] - headerHeight) / 2 + headerHeight
                + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

        TextView tv = (TextView) (empty.findViewById(R.id.view_list_empty));
        tv.setText("上传玩家秀,获得玩家榜排名!");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv.getLayoutParams();
        params.topMargin = topMargin;
        tv.setLayoutParams(params);

        return (empty);
    }


    /**
     * Measured height of the header view, shared by the spacer, computeScrollY and onScroll.
     */
    int headerHeight;
    /**
     * Subtracted from headerHeight to give the furthest the header may scroll; reset to 0 so it
     * can scroll its full height.
     */
    int scrollBase;
    private View createHeaderSpacer() {
        // Index 1 of the measured size is the height; the spacer is sized to it so list rows start
        // just below the header.
        headerHeight = AppUtils.measureView(headerView)[1];

        View view = new View(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                headerHeight);
        // The spacer is not clickable, so taps on the blank gap do nothing.
        view.setClickable(false);
        view.setLayoutParams(params);

        scrollBase = 0;
        return view;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        Logger.logDebug("GameUCActivity", "onScrollStateChanged.scrollState:" + scrollState);
    }

    /**
     * Estimates how far the list has scrolled, assuming every row is as tall as the first visible
     * child. With one header view and a 400px header: position 0 with top -50 gives 50; position 2
     * with top -20 and a 200px row becomes position 1 and gives 20+200+400 = 620.
     */
    public int computeScrollY(AbsListView listView) {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        int headerHeight = 0;
        if (firstVisiblePosition >= 2) {
            headerHeight = this.headerHeight;
        }
        // With exactly one header, the first row past the spacer counts as one full header height
        // plus rows; otherwise the position is always reduced by one, which can make the result
        // negative.
        if (((ListView)listView).getHeaderViewsCount() == 1) {
            if (firstVisiblePosition >= 1) {
                firstVisiblePosition = firstVisiblePosition - 1;
                headerHeight = this.headerHeight;
            }
        } else {
            firstVisiblePosition = firstVisiblePosition - 1;
        }
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int position = computeScrollY(view);
        Logger.logDebug("GameUCActivity", "onScroll:" + position);
        // Clamps the header shift to [0, headerHeight - scrollBase]: with a 400px header, an
        // offset of 150 shifts it 150px and 600 pins it at 400 (fully hidden), while a negative
        // offset leaves it where it is.
        if (position >= 0 && position < this.headerHeight - scrollBase) {
            headerView.scrollTo(0, position);
        } else if (position >= this.headerHeight - scrollBase){
            headerView.scrollTo(0, this.headerHeight - scrollBase);
        }
    }

    // 加载body区数据
    public void loadData() {
        // All three requests use the current account's c and d fields and reply to this activity
        // with different actions; the share list is requested with the fixed arguments 0 and 100.
        QihooAccount account = AccountManager.getAccount(this);
        UnionApi.getUserInfo(userQid, account.c, account.d, this); // 获取用户基本信息
        UnionApi.getUserRanking(userQid, account.c, account.d, this); // 获得点赞信息
        UnionApi.getUserShares(userQid, account.c, account.d, 0, 100, this);
        // 获得玩家秀
    }

    /**
     * Must run before initViews, which shows both userQid and title.
     */
    public void readIntentExtras() {
        final Intent in = getIntent();
        userQid = in.getStringExtra("userQid");
        title = in.getStringExtra("title");
    }

    public LinearLayout getSendRoot() {
        return sendRoot;
    }

    /**
     * Nothing in this class sets the tags on this input, yet onClick reads them to choose which
     * share and which person the next reply targets.
     */
    public EditText getCommentInput() {
        return commentInput;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.activity_wjx_sendcomment:
                String comment = commentInput.getText().toString();
                // Empty input only shows a toast; no request is sent.
                if (TextUtils.isEmpty(comment)) {
                    UiUtils.showToast(this, "请输入评论内容");
                    return;
                }
                String rqid;
                String sid = (String) commentInput.getTag(R.id.SID);
                rqid = (String) commentInput.getTag(R.id.RQID);
                FriendNewInfo info = (FriendNewInfo) commentInput.getTag(R.id.FriendNewInfo);
                String tmpR = (String) commentInput.getTag(R.id.R_NAME);
                // A missing reply name becomes an empty string, so the comment's "to" is never
                // null.
                final String replyTo = (TextUtils.isEmpty(tmpR)) ? "" : tmpR;

                Map<String, Object> extras = new HashMap<String, Object>();
                QihooAccount account = AccountManager.getAccount(this);
                // Display name comes from account.c(), falling back to account.b() when that is
                // empty.
                String sender = account.c();
                if (TextUtils.isEmpty(sender)) {
                    sender = account.b();
                }
                final String nickName = sender;
                final ShareComment shareComment = new ShareComment();
                shareComment.from = nickName;
                shareComment.to = replyTo;
                shareComment.fromId = account.b;
                shareComment.toId = rqid;
                shareComment.content = comment;
                shareComment.shareId = sid;
                // The extras map rides along with the request and returns through
                // response.getExtras() in onFinish, where the comment is attached to this post.
                extras.put("FriendNewInfo", info);
                extras.put("WJXComment", shareComment);

                // Without a reply-target id the reply goes to the share itself; otherwise the
                // overload taking rqid addresses that person.
                if (TextUtils.isEmpty(rqid)) {
                    UnionApi.replyShare(sid, comment, account.c, account.d, this, extras);
                } else {
                    UnionApi.replyShare(sid, rqid, comment, account.c, account.d, this, extras);
                }
                // Input is cleared and the keyboard hidden at once, before the server answers, so
                // a failed reply does not restore the text.
                commentInput.setText("");
                final InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_gameuc);
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void onFail(Response error, String action) {
        switch (action) {
            // user head
            case "userhead":
                String msg = (null == error) ? "" : error.getErrorMessage();
                UiUtils.showToast(this, "获取用户信息失败:" + msg);
                break;
            // 获得玩家秀
            case "req_wjx_listforqid":
                listView.onRefreshComplete();
                break;
            // wjx回复
            case "req_reply_wjxshare":
                UiUtils.showToast(this, "评论失败!");
                break;
        }
    }

    // detail part
    @Override
    public void onFinish(Response response, String action) {
        switch (action) {
            // user head
            case "userhead": {
                // The parsed ReportInfo carries the avatar URL in extra, the name in detail and
                // the sex in remark; any remark other than "男", including null, shows the woman
                // icon.
                final ReportInfo report = JsonParser.parseUserByQid(response.getBody(), userQid);
                ImageLoader.getInstance().displayImage(report.getExtra(), avatarView);
                nameView.setText(report.getDetail());
                if ("男".equals(report.getRemark()))
                    sexView.setImageResource(R.drawable.icon_man);
                else
                    sexView.setImageResource(R.drawable.icon_woman);
            }
                break;
            // 获得玩家秀
            case "req_wjx_listforqid": {
                final List<FriendNewInfo> infos = JsonParser.parseFriendNews(response.getBody(), 1);
                Logger.logDebug("test", "REQ_WJX_LISTFORQID.infos:" + infos);
                // New items are appended to those already in the adapter before the refresh
                // indicator is stopped.
                adapter.appendItems(infos);
                listView.onRefreshComplete();
            }
                break;
            // 用户排名
            case "req_user_rank": {
                // The like count is read from the address field and the ranking from the zip code
                // field.
                final ContactInfo info = JsonParser.parseLaudRanking(response.getBody());
                zanView.setText(info.getAddress());
                rankingView.setText(info.getZipCode());
            }
                break;
            // 回复返回
            case "req_reply_wjxshare": {
                final IndexedLabel data = JsonParser.parseErrnoData(response.getBody());
                // A nonzero index means the server rejected the reply and label holds its message;
                // zero means success and label holds the new comment id.
                if (data.index != 0) {
                    UiUtils.showToast(this, "评论失败:" + data.label);
                } else {
                    final FriendNewInfo info = (FriendNewInfo) response.getExtras().get("FriendNewInfo");
                    final ShareComment comment = (ShareComment) response.getExtras().get("WJXComment");
                    comment.id = data.label;
                    // The comment is added to the same post object passed in the request extras,
                    // so notifyDataSetChanged redraws the list with it.
                    info.addComment(comment);
                    adapter.notifyDataSetChanged();
                }
            }
                break;
        }
    }

    /**
     * Created together with the activity and given a reference to it.
     */
    Handler handler = new KeyboardVisibilityHandler(this);

}
