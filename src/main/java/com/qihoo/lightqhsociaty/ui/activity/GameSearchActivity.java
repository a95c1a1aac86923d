/*
 * Searches games by keyword and shows paged results in a pull-to-refresh list under a header that
 * partly scrolls away with it. A click on the search button checks the network and keyword, takes
 * the searchState gate, hides the keyboard, shows the loading view and sends the first page
 * request. Responses are accepted only when their tag matches the current keyword. An empty spacer
 * as tall as the real header sits at the top of the list, and onScroll uses computeScrollY to
 * shift the header's content by the list's scroll distance, capped at headerHeight minus
 * tipsOffset.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.download.DownloadManager2;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.ui.adapter.GameListAdapter;
import com.qihoo.lightqhsociaty.ui.listener.ListItemClickListener;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.Md5Util;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import java.util.List;

/**
 * 游戏搜索界面。
 */
public class GameSearchActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        ResponseCallback {
    
    private CustomTitle title;
    
    PullToRefreshListView resultList;
    private EditText keywordInput;
    private TextView searchButton;
    
    View loadingView;// 加载中的view
    
    private View headerView;// 头部view，随列表滚动
    private TextView emptyHintView;
    
    GameListAdapter adapter = null;
    
    /**
     * The first request asks for offset 0 and this many items.
     */
    int pageSize = 20;
    
    /**
     * Gate between SHOWRESULT and SEARCHING so that only one search is sent at a time.
     */
    private volatile SearchState searchState = SearchState.SHOWRESULT;
    
    String logTag = "GameSearchActivity";
    
    /**
     * Updated on every search button click, and used to match response tags in onFinish.
     */
    String keyword = "";// 用户输入关键字
    /**
     * Holds the channel suffix from AppUtils and is sent as the first argument of searchGames.
     */
    String uid;
    
    /**
     * Height of headerView in pixels, measured once in createHeaderView.
     */
    private int headerHeight;
    
    /**
     * Tips view height plus 28dp; the header content never scrolls further than headerHeight minus
     * this.
     */
    private int tipsOffset;
    
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GameSearchActivity.class);
        // NEW_TASK lets a non-activity context start this screen; CLEAR_TOP removes activities
        // above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
    
    /**
     * Null or empty text shows a toast and fails; text of only spaces passes.
     */
    private boolean validateKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            UiUtils.showToast(this, "游戏名不能为空");
            return false;
        }
        return true;
    }
    
    private void loadUid() {
        this.uid = AppUtils.getChannelSuffix(this);
    }
    
    /**
     * 初始化，绑定view监听
     */
    private void initViews() {
        title = (CustomTitle) findViewById(R.id.activity_gamesearch_title);
        title.setTitleValue("");
        title.showLeftButton();
        title.setLeftButtonClick(this);
        title.hiddenRightButton();
        
        resultList = (PullToRefreshListView) findViewById(R.id.activity_gamesearch_result);
        
        adapter = new GameListAdapter(this);
        resultList.setAdapter(adapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_search, null);
        emptyHintView = (TextView) emptyView.findViewById(R.id.view_search_empty);
        // The list shows this view whenever the adapter has no items.
        resultList.setEmptyView(emptyView);
        
        resultList.setMode(Mode.BOTH);
        // 去掉拉伸效果
        ListView listView = resultList.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        
        resultList.getLoadingLayoutProxy(true, false).setPullLabel("");
        resultList.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        resultList.getLoadingLayoutProxy(true, false).setReleaseLabel("");
        
        resultList.getLoadingLayoutProxy(false, true).setPullLabel("");
        resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        resultList.getLoadingLayoutProxy(false, true).setReleaseLabel("");
        
        // 刷新监听
        resultList.setOnRefreshListener(new SearchRefreshListener(this));
        // item click
        resultList.setOnItemClickListener(new ListItemClickListener(this));
        
        searchButton = (TextView) findViewById(R.id.activity_gamesearch_search);
        searchButton.setOnClickListener(this);
        
        keywordInput = (EditText) findViewById(R.id.activity_gamesearch_name);
        loadingView = findViewById(R.id.activity_gamesearch_loading);
        
        // Must be found before the header spacer is created below, because createHeaderView
        // measures it.
        headerView = findViewById(R.id.activity_gamesearch_header);
        
        // 添加空的header
        ((ListView) resultList.getRefreshableView()).addHeaderView(createHeaderView());
        
        // 监听list的滚动事件
        ((ListView) resultList.getRefreshableView()).setOnScrollListener(this);
    }
    
    /**
     * 创建空的header
     */
    private View createHeaderView() {
        // The second element of the measured size is used as the height, so the first list row
        // starts just below the real header.
        headerHeight = AppUtils.measureView(headerView)[1];
        View view = new View(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
        // Not clickable, so taps on the spacer do nothing.
        view.setClickable(false);
        view.setLayoutParams(params);
        
        // The compound += below truncates the float dp value back to int; e.g. at density 3, 28dp
        // adds 84 px.
        tipsOffset = AppUtils.measureView(findViewById(R.id.activity_gamesearch_tips))[1];
        // 加点偏移
        tipsOffset += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        return view;
    }
    
    /**
     * 返回true表示有网络；无网络时提示并返回false。
     */
    private boolean checkNetwork() {
        if (!AppUtils.isNetworkAvailable(this)) {
            UiUtils.showToast(this, "");
            return false;
        }
        return true;
    }
    
    /**
     * 检查是否当前处于搜索结果状态，如果是则切换为搜索中并返回true，此时允许发起搜索；否则返回false，表示正在等待搜索结果
     */
    private boolean tryStartSearch() {
        synchronized (searchState) {
            // True only on the SHOWRESULT to SEARCHING change; a second click while searching gets
            // false and sends nothing.
            if (searchState == SearchState.SHOWRESULT) {
                searchState = SearchState.SEARCHING;// 点击后至返回结果或出错期间，设置状态为searching
                return true;
            }
            return false;
        }
    }
    
    /**
     * 重置搜索状态为：显示搜索结果。
     */
    final void resetSearchState() {
        synchronized (searchState) {
            // Afterwards the next tryStartSearch succeeds again.
            searchState = SearchState.SHOWRESULT;
        }
    }
    
    /**
     * Estimates the list's scroll distance by treating every row as tall as the first visible
     * child, and adds headerHeight once the spacer has scrolled out.
     */
    public int computeScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        // An empty list has no children, so its scroll is 0.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        int height = 0;
        int position = 1;
        if (firstVisiblePosition >= 2) {
            height = headerHeight;
        }
        // 判断是否有header
        if (((ListView) view).getHeaderViewsCount() == 1) {
            if (firstVisiblePosition >= 1) {
                height = headerHeight;
                position = firstVisiblePosition;
            }
        } else {
            position = firstVisiblePosition;
        }
        
        // Example: headerHeight 300, row height 100, first visible 3 and top -40 give 40 + 2*100 +
        // 300 = 540.
        return -top + (position - 1) * c.getHeight() + height;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_gamesearch_search:
            // Read before the checks, so even a rejected click changes keyword and the tag
            // onFinish accepts.
            keyword = keywordInput.getText().toString();
            if (!checkNetwork()) {
                return;
            }
            // Short-circuit evaluation means an empty keyword never takes the search gate.
            if (validateKeyword(keyword) && tryStartSearch()) {
                // 搜索，则隐藏键盘
                InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                im.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                loadingView.setVisibility(View.VISIBLE);
                
                QihooAccount account = AccountManager.getAccount(this);
                // First page: offset 0 and pageSize items; the result arrives through
                // SearchResultCallback.
                UnionApi.searchGames(uid, account.c, account.d, keyword, 0, pageSize, new SearchResultCallback(this));
            }
            break;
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
        // uid is loaded before the views exist, so it is ready for the first click.
        loadUid();
        setContentView(R.layout.activity_gamesearch);
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        DownloadManager2.getInstance().removeListener(adapter);
        super.onDestroy();
    }
    
    @Override
    public void onFail(Response response, String tag) {
        // Every tag is handled alike: a toast, then the refresh spinner is stopped.
        UiUtils.showToast(this, "");
        resultList.onRefreshComplete();
    }
    
    @Override
    public void onFinish(Response response, String tag) {
        // The tag is "searchgamelist_" plus the MD5 hex of the UTF-8 keyword, so responses for an
        // older keyword no longer match and are dropped.
        if (("searchgamelist_" + Md5Util.md5Utf8Hex(keyword)).equals(tag)) {
            List items = JsonParser.parseSoftMap(this, response.getContent());
            // Items are appended to the existing results, not substituted for them.
            adapter.addItems(items);
            
            resultList.onRefreshComplete();
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int y = computeScrollY(view);
        Logger.logDebug(logTag, "onScroll:" + y);
        // Clamp example: headerHeight 300 and tipsOffset 120 cap the shift at 180; y 100 shifts by
        // 100, y 250 by 180, and a negative y leaves the header as it is.
        if (y >= 0 && y < headerHeight - tipsOffset) {
            headerView.scrollTo(0, y);
        } else if (y >= headerHeight - tipsOffset) {
            headerView.scrollTo(0, headerHeight - tipsOffset);
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.logDebug(logTag, "onScrollStateChanged.scrollState:" + scrollState);
    }
}
