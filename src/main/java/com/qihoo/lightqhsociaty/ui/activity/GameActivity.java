/*
 * Shows two pull-to-refresh game lists in a two-page ViewPager with a tab bar and indicator, and
 * starts the requests that fill them. onCreate reads the starting tab from the intent, builds the
 * views, wires the refresh and tab listeners, fires the requests in loadData and then selects the
 * tab. The list fields and their adapters are shared state that initViews must set before any
 * other step uses them. For the GameRoleView role the two list references are swapped, so each
 * field points at the other page. Both adapters are detached from DownloadManager2 on destroy.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.download.DownloadManager2;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.role.GameRoleView;
import com.qihoo.lightqhsociaty.role.RoleFactory;
import com.qihoo.lightqhsociaty.role.ViewActionHandler;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.ui.adapter.GameListAdapter;
import com.qihoo.lightqhsociaty.ui.adapter.GamePagerAdapter;
import com.qihoo.lightqhsociaty.ui.listener.ListItemClickListener;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import java.util.List;

/**
 * 游戏页面。分2个tab展示，一个是展示游戏列表，一个是展示最近玩过的游戏列表。
 */
public class GameActivity extends BaseActivity implements ResponseCallback {
    
    private CustomTitle title;
    
    private ViewPager viewPager;
    private GamePagerAdapter pagerAdapter;
    /**
     * After initViews these may point at the opposite pages because of the GameRoleView swap, so
     * they name roles rather than page positions.
     */
    PullToRefreshListView gameListView, historyListView;// 游戏列表，最近玩过列表
    GameListAdapter gameAdapter, historyAdapter;
    
    /** 指示条 **/
    View indicatorView;
    
    /**
     * Fixed at two entries; readTabId, highlightTab and tabWidth all depend on this length.
     */
    private TextView[] tabViews = new TextView[2];
    int selectedTab = 0;// 被选中的tab
    
    /**
     * 从外部调用intent传入的tabId值，默认0表示显示游戏列表 ，1表示最近运行列表
     */
    private int tabId = 0;
    
    /**
     * tabWidth is the screen width split evenly across the tabs, e.g. 1080 px / 2 = 540 px per
     * tab.
     */
    int pendingTab = 0, tabWidth = 0;
    
    private int unusedCount = 0;
    
    /**
     * Set in onCreate; loadData fetches its own account rather than reading this field.
     */
    QihooAccount account = null;
    
    /**
     * Callers pass 0 or 1; readTabId resets any other value to 0.
     */
    public static Intent newIntent(Context context, int tabId) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("tabId", tabId);
        return intent;
    }
    
    /**
     * Greys every tab except the chosen one and colours that one green; tabId must lie in [0,
     * tabViews.length) or the array access throws.
     */
    void highlightTab(int tabId) {
        for (int i = 0; i < tabViews.length; i++) {
            if (i != tabId) {
                tabViews[i].setTextColor(Color.parseColor("#bababa"));
            }
        }
        tabViews[tabId].setTextColor(Color.parseColor("#4fb43b"));
    }
    
    /**
     * Needs tabViews filled by initViews first; the role handler from RoleFactory receives each
     * tab view keyed by its resource id.
     */
    private void bindTabs() {
        ViewActionHandler roleHandler = RoleFactory.getRoleHandler(this);
        roleHandler.handleAction(R.id.activity_game_tabgame, tabViews[0], null);
        roleHandler.handleAction(R.id.activity_game_tabgh, tabViews[1], null);
    }
    
    /**
     * 读取intent 传入的值，判断tabId的合法值[0,tabViews.length)
     */
    private void readTabId() {
        // A missing extra yields 0, the game list tab.
        tabId = getIntent().getIntExtra("tabId", 0);
        // 统一对tabId的合法性进行判定，不合法的所有情况都设置为0
        if (tabId >= tabViews.length || tabId < 0) {
            // Example: 2 and -1 both fall back to 0; the check needs only the array length, so it
            // can run before setContentView.
            Logger.logDebug("GameActivity", "");// 过滤不合法值，这里不应该出现非法值。添加日志记录是否进入这个条件
            tabId = 0;
        }
    }
    
    /**
     * 绑定刷新监听。
     */
    private void bindRefreshListeners() {
        // Each list gets its own listener type, and both listeners hold this activity.
        gameListView.setOnRefreshListener(new GameRefreshListener(this));
        historyListView.setOnRefreshListener(new GameRefreshListener2(this));
    }
    
    /**
     * Fires requests without waiting; their results come back through GameActivityLoadCallback,
     * not through this activity's onFinish.
     */
    private void loadData() {
        String appKey = AppUtils.getChannelSuffix(this);// appkey
        // Assumes a non-null account; its c and d fields are passed unchanged to every request
        // below.
        QihooAccount account = AccountManager.getAccount(this);
        
        /** 最近玩过游戏 **/
        UnionApi.getGameHistory(this, account.c, account.d, 0, 15, new GameActivityLoadCallback(this));
        
        /** 全部游戏列表 **/
        UnionApi.getUnionGames(appKey, account.c, account.d, new GameActivityLoadCallback(this));
        
        // The installed-package query is sent only while DataManager has not loaded; otherwise
        // cached extras are put in front of the game list.
        if (!DataManager.getInstance().isLoaded()) {
            // Example: two installed packages join to "com.a,com.b".
            String pnames = TextUtils.join(",", AppUtils.getInstalledPackageNames(this));
            Logger.logDebug("GameActivity", pnames);
            UnionApi.getGamesByPnames(pnames, appKey, account.c, account.d, new GameActivityLoadCallback(this));
        } else {
            // Null or empty extras leave the list unchanged.
            if (DataManager.getInstance().getExtras() != null && DataManager.getInstance().getExtras().size() > 0) {
                // 加入前面
                gameAdapter.prependItems(DataManager.getInstance().getExtras());
            }
        }
    }
    
    /**
     * Every later setup step in onCreate relies on the fields assigned here.
     */
    private void initViews() {
        title = (CustomTitle) findViewById(R.id.activity_game_title);
        title.setTitleValue("");
        title.setLeftButtonClick(this);
        title.showLeftButton();
        title.setRightButtonBgDrawable(getResources().getDrawable(android.R.drawable.ic_menu_search));
        title.showRightButton();
        title.setRightButtonClick(this);
        
        viewPager = (ViewPager) findViewById(R.id.activity_game_viewpager);
        List<View> views = GamePagerAdapter.createViews(this);
        pagerAdapter = new GamePagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        // Tab taps call setCurrentItem, so this listener sees both swipes and taps.
        viewPager.setOnPageChangeListener(new TabPageChangeListener2(this));
        
        // The lists are looked up inside the pager pages, so this must come after createViews.
        gameListView = (PullToRefreshListView) views.get(0).findViewById(R.id.viewpager_listview_game);
        historyListView = (PullToRefreshListView) views.get(1).findViewById(R.id.viewpager_listview_game2);
        
        // After the swap, the full game setup below (pull both ways, loading labels) lands on the
        // second page's list and the history setup on the first.
        if (RoleFactory.getRoleHandler(this) instanceof GameRoleView) {// 游戏角色时交换两个列表
            PullToRefreshListView listView = gameListView;
            gameListView = historyListView;
            historyListView = listView;
        }
        
        ((ListView) gameListView.getRefreshableView()).setOverScrollMode(View.OVER_SCROLL_NEVER);// 去掉拉伸效果
        // BOTH allows pulling from the top and the bottom, while the history list below allows
        // only the top.
        gameListView.setMode(Mode.BOTH);
        // getLoadingLayoutProxy(true, false) targets the top loading layout; (false, true) further
        // down targets the bottom one.
        gameListView.getLoadingLayoutProxy(true, false).setPullLabel("");
        gameListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        gameListView.getLoadingLayoutProxy(true, false).setReleaseLabel("");
        
        gameListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        gameListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        gameListView.getLoadingLayoutProxy(false, true).setReleaseLabel("");
        
        gameListView.setOnItemClickListener(new ListItemClickListener(this));
        
        ((ListView) historyListView.getRefreshableView()).setOverScrollMode(View.OVER_SCROLL_NEVER);// 去掉拉伸效果
        historyListView.setMode(Mode.PULL_FROM_START);
        historyListView.getLoadingLayoutProxy(true, false).setPullLabel("");
        historyListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
        historyListView.getLoadingLayoutProxy(true, false).setReleaseLabel("");
        
        historyListView.setOnItemClickListener(new ListItemClickListener(this));
        
        // The adapters are created after the swap, so gameAdapter always goes into whatever view
        // gameListView now holds.
        gameAdapter = new GameListAdapter(this);
        gameListView.setAdapter(gameAdapter);
        
        historyAdapter = new GameListAdapter(this);
        historyListView.setAdapter(historyAdapter);
        
        indicatorView = findViewById(R.id.activity_game_indicator);
        
        tabViews[0] = (TextView) findViewById(R.id.activity_game_tabgame);
        tabViews[1] = (TextView) findViewById(R.id.activity_game_tabgh);
        
        // resolveEntryText supplies the second tab's label at runtime.
        tabViews[1].setText(FansGroupHelper.resolveEntryText(this, ""));
        tabViews[0].setOnClickListener(this);
        tabViews[1].setOnClickListener(this);
        
        // Must run after tabViews is filled; integer division drops any remainder pixel.
        tabWidth = UiUtils.getScreenWidth(this) / tabViews.length;
        indicatorView.getViewTreeObserver().addOnGlobalFocusChangeListener(new GameTabWidthFocusListener(this));
        // 设置加载的view
        gameLoadingView = views.get(0).findViewById(R.id.loading_root);
        // The loading and fail views are taken by page position, unaffected by the list swap
        // above.
        gameFailView = views.get(0).findViewById(R.id.loading_fail);
        historyLoadingView = views.get(1).findViewById(R.id.loading_root);
        historyFailView = views.get(1).findViewById(R.id.loading_fail);
        
        gameFailView.setOnClickListener(new GameHistoryClickListener(this));
        historyFailView.setOnClickListener(new UnionGameListClickListener(this));
    }
    
    View gameLoadingView;
    View historyLoadingView;
    View gameFailView;
    View historyFailView;
    
    /**
     * 空view创建
     */
    final View createEmptyView() {
        // Inflating with a null parent leaves the layout root's layout_* attributes unapplied
        // until some parent adds the view.
        return LayoutInflater.from(this).inflate(R.layout.view_emptyview_game, null);
    }
    
    @Override
    public void onClick(View v) {
        // left_btn and right_btn are the title bar buttons wired to this activity in initViews.
        switch (v.getId()) {
        case R.id.left_btn:
            finish();
            break;
        case R.id.right_btn:
            // 游戏搜索界面
            startActivity(GameSearchActivity.newIntent(this));
            break;
        case R.id.activity_game_tabgame:
            // Smooth scroll; the page change listener then reacts to the new page.
            this.viewPager.setCurrentItem(0, true);
            break;
        case R.id.activity_game_tabgh:
            this.viewPager.setCurrentItem(1, true);
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readTabId();
        setContentView(R.layout.activity_game);
        account = AccountManager.getAccount(this);
        // initViews must come before the next three calls, which all dereference the views, tabs
        // or adapters it creates.
        initViews();
        bindRefreshListeners();
        bindTabs();
        // The requests go out before the starting page is selected below.
        loadData();// 请求网络，加载数据
        
        // 设置tab
        viewPager.setCurrentItem(tabId);
    }
    
    @Override
    protected void onDestroy() {
        // Both adapters are removed before super.onDestroy, so DownloadManager2 keeps no reference
        // to them once the activity is gone.
        DownloadManager2.getInstance().removeListener(gameAdapter);
        DownloadManager2.getInstance().removeListener(historyAdapter);
        super.onDestroy();
    }
    
    @Override
    public void onFail(Response response, String tag) {
        // Only the "gamehistory" tag is handled; any other tag is ignored.
        if ("gamehistory".equals(tag)) {
            gameListView.onRefreshComplete();
        }
    }
    
    @Override
    public void onFinish(Response response, String tag) {
        if ("gamehistory".equals(tag)) {
            // Parsed items are appended to gameAdapter, which after the role swap may sit in the
            // second page's list.
            List items = JsonParser.parseGameList(this, response.getContent());
            gameAdapter.addItems(items);
            gameListView.onRefreshComplete();
        }
    }
    
}
