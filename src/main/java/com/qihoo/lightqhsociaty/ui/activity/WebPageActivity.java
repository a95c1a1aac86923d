/*
 * Hosts a WebView page opened from many parts of the app. The static factories build the launch
 * intent, and users without an account are sent to UCActivity instead. onCreate reads the extras
 * (title, resolved URL, the from tag and tag-specific data), builds the views, and configures the
 * WebView with its clients, user agent and script interfaces. It then writes the account's Q and T
 * cookies and loads the page. The from tag steers the user agent, cookies, Referer header, title
 * buttons and back behaviour. The activity also queues system downloads, returns picked files to
 * the page's chooser, uploads cropped photos and clears every cookie on destroy.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.download2.DownloadHelper;
import com.qihoo.lightqhsociaty.download.DownloadListener2;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.profile.AvatarUploader;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo.lightqhsociaty.web.JsBridgeHelper;
import com.qihoo.lightqhsociaty.webview.ActionMessageHandler;
import com.qihoo.lightqhsociaty.webview.BBSWebCallNativeInterface;
import com.qihoo.lightqhsociaty.webview.LightWebCallNativeInterface;
import com.qihoo.lightqhsociaty.webview.WebCallClientInterface;
import com.qihoo360.accounts.QihooAccount;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 网页容器
 */
public class WebPageActivity extends BaseActivity implements DownloadListener2 {
    //下载列表
    public static List downloadIds = new ArrayList();
    /**
     * Single-URI chooser callback. onActivityResult answers it once with the picked URI, or with
     * null on cancel, and then clears it.
     */
    protected ValueCallback uploadMessage;
    /**
     * Array-form chooser callback. It is consulted only when uploadMessage is null and is likewise
     * answered once and cleared.
     */
    protected ValueCallback uploadMessageAboveL;
    /**
     * Request code matched in onActivityResult to route a chooser result to uploadMessage or
     * uploadMessageAboveL.
     */
    protected int fileChooserRequestCode = 51426;
    /**
     * Answered for request code 1. When the result carries no data, cameraPath is used instead.
     */
    ValueCallback filePathCallback;
    ProgressBar progressBar;
    WebView webView;
    View progressRoot;
    /**
     * Caller tag compared against fixed strings throughout the class. The intent extra may
     * overwrite it with null. Every comparison calls equals on the literal, so a null tag simply
     * matches nothing.
     */
    String from = "";
    String extraText = "";
    private CustomTitle titleBar;
    private String webUrl;
    private String giftId;
    private String giftName;
    View errorView;
    /**
     * Appended to the default user agent in configureWebView.
     */
    String uaSuffix = "qihoogh";
    ActionMessageHandler webCallHelper = null;
    String emptyText = "";
    @SuppressLint("HandlerLeak")
    Handler jsHandler = new WebPageMessageHandler(this);
    /**
     * The single %s is filled once in onCreate with the channel suffix.
     */
    String userHomeUrlFormat = "http://m.gh.u.360.cn/union/i/id/%s/";
    String pageTitle;
    /**
     * Camera output path, used as the chooser result when request code 1 returns with no data.
     */
    String cameraPath;
    private View errorIcon;
    /**
     * Created in initViews once the WebView exists. configureWebView must run after that, because
     * it wraps this bridge for the mWebView interface.
     */
    private JsBridgeHelper bbsBridge = null;
    /**
     * Cleared for the fans_req tag when the fans status is 2. This hides the title's left button
     * and makes back presses on the first page do nothing.
     */
    private boolean showLeftButton = true;
    /**
     * Returned by getCropParams to the crop flow.
     */
    org.hybridsquad.android.library.CropParams extraInfo = new org.hybridsquad.android.library.CropParams();
    AvatarUploader imageUploader = new AvatarUploader();
    /**
     * Taken from the suspension extra. It decides the user agent when from is from_windowmanager.
     */
    String suspensionUrl = "";
    /**
     * defaultUserAgent holds the agent before the suffix is added; currentUserAgent, set in
     * configureWebView, holds it after.
     */
    String defaultUserAgent = "";
    String currentUserAgent = "";


    /**
     * 启动网页，未登录时跳转到登录页面
     */
    public static Intent createIntent(Context fromContext, String url, String title) {
        Intent intent;
        //如果未登录，跳转到登录页面
        if (null == AccountManager.getAccount(fromContext)) {
            // Without an account the intent targets UCActivity, and the url and title are not
            // carried.
            intent = new Intent(fromContext, UCActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }//否则跳转到网页
        else {
            intent = buildLaunchIntent(fromContext, url, title);
        }
        return intent;
    }

    /**
     * 启动网页，带from标识
     */
    public static Intent createIntentFrom(Context fromContext, String url, String title, String from) {
        Intent intent;
        //如果未登录，跳转到登录页面
        if (null == AccountManager.getAccount(fromContext)) {
            // Unlike createIntent, this login intent gets no flags.
            intent = new Intent(fromContext, UCActivity.class);
        }//否则跳转到网页
        else {
            // Delegates to createIntent, which checks the account again and returns the
            // WebPageActivity intent. This method then tags that intent with from.
            intent = createIntent(fromContext, url, title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", from);
        }
        return intent;
    }

    /**
     * 启动网页，带from标识及extras,可控制是否需要登录校验
     */
    public static Intent createIntentWithExtras(Context fromContext, String url, String title, String from, Bundle bundle, boolean needAccountCheck) {
        QihooAccount account = AccountManager.getAccount(fromContext);
        //需要登录，且未登录，跳转到登录页面
        if (needAccountCheck && null == account) {
            Intent intent = new Intent(fromContext, UCActivity.class);
            return intent;
        }//无需登录，或已登录，跳转到网页
        else {
            Intent intent = buildLaunchIntent(fromContext, url, title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", from);
            // readIntentExtras reads this bundle only for the giftpick tag, taking gift_id and
            // gift_name from it.
            intent.putExtra("extras", bundle);
            return intent;
        }
    }

    /**
     * 启动网页，带from标识,可控制是否需要登录校验
     */
    public static Intent createIntentWithAccountCheck(Context fromContext, String url, String title, String from, boolean needAccountCheck) {
        QihooAccount account = AccountManager.getAccount(fromContext);
        Intent intent;
        //需要登录，且未登录，跳转到登录页面
        if (needAccountCheck && null == account) {
            intent = new Intent(fromContext, UCActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }//无需登录，或已登录，跳转到网页
        else {
            intent = buildLaunchIntent(fromContext, url, title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", from);
        }
        return intent;
    }

    /**
     * Must run after readIntentExtras and initViews. The user agent choice reads from and
     * suspensionUrl, and the mWebView interface wraps bbsBridge.
     */
    void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The WebView setting for remote debugging of page contents is static, so this turns
            // it off for every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(false);
        }

        webView.setWebChromeClient(new WebPageChromeClient(this));
        webView.setWebViewClient(new WebPageViewClient(this));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // 8 MB, since 1024 * 1024 * 8 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8); //设置缓冲大小，8M
        // Cache and database files go in private app directories obtained from getDir.
        String appCachePath = this.getDir("webAppCache", Activity.MODE_PRIVATE).getPath();

        webSettings.setAppCachePath(appCachePath);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String databasePath = this.getDir("webDatabases", Activity.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);

        // Read before any override, so each branch appends to the stock agent rather than to an
        // earlier suffix.
        defaultUserAgent = webSettings.getUserAgentString();
        Logger.logDebug("test", "ua...default:" + defaultUserAgent);
        if ("mvtogh".equals(from)) {
            // For mvtogh the agent becomes the default agent, a space, uaSuffix, then -android and
            // the OS release. For example, release 4.4.2 ends the agent with -android4.4.2.
            webSettings.setUserAgentString(defaultUserAgent + " " + uaSuffix + "-android" + Build.VERSION.RELEASE);
        } else if ("gamebbs".equals(from)) {
            webSettings.setUserAgentString(defaultUserAgent + ",gameunion");
        } else if ("from_windowmanager".equals(from)) {
            // Floating-window launches choose the agent by the suspension URL. URLs with the bbs
            // prefix checked here get the same ,gameunion ending as gamebbs, and anything else
            // gets the plain suffix.
            if (suspensionUrl.startsWith("http://bbs.")) {
                webSettings.setUserAgentString(defaultUserAgent + ",gameunion");
            } else {
                webSettings.setUserAgentString(defaultUserAgent + " " + uaSuffix);
            }
        } else {
            webSettings.setUserAgentString(defaultUserAgent + " " + uaSuffix);
            Logger.logDebug("test", "设置ua:" + webSettings.getUserAgentString());
        }
        // Recorded after the override, so it holds the agent actually in use.
        currentUserAgent = webSettings.getUserAgentString();
        // Pages can reach native code through the window objects webview, lightgh and mWebView
        // registered here.
        webView.addJavascriptInterface(new WebCallClientInterface(new Handler()), "webview");
        webView.addJavascriptInterface(new LightWebCallNativeInterface(jsHandler), "lightgh");
        webView.addJavascriptInterface(new BBSWebCallNativeInterface(bbsBridge), "mWebView");

        // Downloads triggered by the page go to WebDownloadListener.
        webView.setDownloadListener(new WebDownloadListener(this));
        Logger.logDebug("WebPageActivity", "UA_DEFAULT:" + defaultUserAgent + ",VER:" + Build.VERSION.RELEASE);
    }

    /**
     * 构造简单Intent，目前只支持url及title字段
     *
     * @param fromContext 从哪个Context启动Activity
     */
    private static Intent buildLaunchIntent(Context fromContext, String url, String title) {
        Intent intent = new Intent(fromContext, WebPageActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Compares URLs while ignoring everything from the first '?'. Two blank URLs count as equal,
     * and a blank URL never equals a non-blank one. For example, a/b?x=1 and a/b?y=2 are equal,
     * while a/b and a/c are not.
     */
    final boolean isSameUrl(String url1, String url2) {
        int urlBlankCount = 0;
        if (AppUtils.isBlank(url1)) {
            urlBlankCount++;
        }
        if (AppUtils.isBlank(url2)) {
            urlBlankCount++;
        }

        if (urlBlankCount == 1) {
            return false;
        } else if (urlBlankCount == 2) {
            return true;
        } else {
            String url1WithoutQuery = stripQuery(url1);
            String url2WithoutQuery = stripQuery(url2);
            return url1WithoutQuery.equals(url2WithoutQuery);
        }

    }

    private String stripQuery(String url) {
        String result;
        if (url.contains("?")) {
            result = url.substring(0, url.indexOf("?"));
        } else {
            result = url;
        }
        return result;
    }

    /**
     * A click handler is set on the right button only for hotevent. initViews shows that button
     * only for hotevent, and only when the account's b field equals the UnionInfo user id.
     */
    private void bindTitleListeners() {
        titleBar.setLeftButtonClick(this);

        if ("hotevent".equals(from)) {
            titleBar.setRightButtonClick(this);
        }
    }

    /**
     * Reads showLeftButton, from and pageTitle, so readIntentExtras must run first. It also
     * creates bbsBridge, which configureWebView needs.
     */
    private void initViews() {
        titleBar = (CustomTitle) findViewById(R.id.activity_webpage_title);
        if (showLeftButton) {
            titleBar.showLeftButton();
        } else {
            titleBar.hiddenLeftButton();
        }
        QihooAccount account = AccountManager.getAccount(this);
        // Concatenating with an empty string turns the user id into text so it can be compared
        // with the account's b field.
        if (null != account && account.b.equals("" + UnionInfo.getInstance().getUserId())
                && "hotevent".equals(from)) {

            titleBar.setRightButtonBgDrawable(getResources().getDrawable(R.drawable.wjx_add));
            titleBar.showRightButton();
        }
        titleBar.setTitleValue(pageTitle);
        webView = (WebView) findViewById(R.id.activity_webpage_webview);
        progressBar = (ProgressBar) findViewById(R.id.activity_webpage_pb);
        progressRoot = findViewById(R.id.activity_webpage_pb_root);
        errorIcon = findViewById(R.id.iv_webpage_error);
        errorView = findViewById(R.id.activity_webpage_error);
        // The error view starts invisible but still keeps its layout space.
        errorView.setVisibility(View.INVISIBLE);
        bbsBridge = new JsBridgeHelper(this, webView);
    }

    /**
     * Must run before initViews and configureWebView, because both read the fields set here.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        pageTitle = intent.getStringExtra("title");
        webUrl = AppConfig.resolveUrl(intent.getStringExtra("webUrl"));
        from = intent.getStringExtra("from");
        // For giftpick, gift_id and gift_name come from the extras bundle. syncCookies later
        // formats them into the gift cookie URL.
        if ("giftpick".equals(from)) {
            Bundle extras = intent.getBundleExtra("extras");
            giftId = extras.getString("gift_id");
            giftName = extras.getString("gift_name");
        }
        if ("create_event".equals(from)) {
            // The result is set up front, so whenever this page closes, a caller that used request
            // code 993 receives refresh true and reloads.
            Intent result = new Intent();
            result.putExtra("refresh", true);
            setResult(RESULT_OK, result);
        }
        // Fans status 2 hides the back button for fans_req. Status 1 is handled separately in
        // onBackPressed.
        if ("fans_req".equals(from) && FansGroupHelper.getFansStatus(this) == 2) {
            showLeftButton = false;
        }

        this.suspensionUrl = intent.getStringExtra("suspension");
        // Only a non-blank suspension URL is saved to the preference, with the value "1".
        if (this.suspensionUrl != null && suspensionUrl.trim().length() > 0) {
            AppUtils.saveWmPref(this, suspensionUrl, "1");
        }

    }

    @Override
    public void onProgress(String url, double pct) {
        // Converts a 0..1 fraction to a whole percent, truncating, so 0.456 becomes 45.
        int progress = (int) (pct * 100);
        // Progress and install status are reported to the page through the WebView.
        DownloadHelper.reportProgress(url, progress, webView);
    }

    @Override
    public void onStatus(String url, int status) {
        DownloadHelper.reportInstallStatus(url, status, webView);
    }

    /**
     * Queues href with the system DownloadManager into the app's web download directory and
     * records the returned id. Nothing is queued when external storage is not mounted or the
     * directory cannot be created, and a toast names which case occurred.
     */
    public void startDownload(String href, String fileName, long contentSize) {
        DownloadManager dmgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request q = new DownloadManager.Request(Uri.parse(href));
        String msg = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String fileDir = AppConfig.ensureAppDir(AppConfig.webDownloadDir, this);
            File dir = new File(fileDir);
            boolean result = true;
            if (!dir.exists()) {
                result = dir.mkdirs();
            }
            if (result) {
                // The target file name comes from AppUtils.resolveApkFileName for this directory
                // and URL.
                q.setDestinationUri(Uri.parse("file://" + AppUtils.resolveApkFileName(fileDir, href)));
                long id = dmgr.enqueue(q);
                // The ids go into a static list, so they outlive this activity instance.
                downloadIds.add(id);
                Logger.logDebug("WebPageActivity", "开始下载。。。");
            } else {
                msg = "下载失败";
            }

        } else {
            msg = "sd卡不可用";
        }
        if (msg != null) UiUtils.showToast(WebPageActivity.this, msg);
    }

    @Override
    public void onCropFailed(String title) {
    }

    @Override
    public void onPhotoCropped(Uri imageUri) {
        try {
            Logger.logDebug("test", "onPhotoCropped:" + imageUri);
            InputStream imageStream = getContentResolver().openInputStream(imageUri);
            Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
            imageUploader.upload(this ,selectedImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCropCancel() {
    }

    /**
     * Makes sure the WebView cookie store holds the account's Q and T cookies for the page URL.
     * For the mvtogh and giftpick tags it also writes them for those tags' fixed URLs. Cookies are
     * written only when a URL lacks Q= or T=. With no account nothing is written, though the store
     * is still synced.
     */
    public void syncCookies(String url) {
        QihooAccount account = AccountManager.getAccount(this);

        //init when it begin
        CookieSyncManager.createInstance(this);
        CookieManager cookieMgr = CookieManager.getInstance();
        cookieMgr.setAcceptCookie(true);
        // Read before the tag-specific writes, so the check below sees the page URL's cookies as
        // they were on entry.
        String cookie = cookieMgr.getCookie(url);
        SimpleDateFormat df = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        TimeZone tm = TimeZone.getTimeZone("GMT");
        df.setTimeZone(tm);
        Calendar cal = new GregorianCalendar(tm);
        cal.add(Calendar.YEAR, 1);
        cal.add(Calendar.HOUR, -24); // one year from now, minus a day
        cal.getTime();

        if ("mvtogh".equals(from) && null != account) {
            String union_cookie = cookieMgr.getCookie("http://m.gh.u.360.cn/union/join");
            // Writing is skipped only when both Q= and T= are present. If just one is present,
            // both are rewritten.
            if (union_cookie == null || (!((union_cookie.contains("Q=")) && (union_cookie.contains("T="))))) {
                //set cookie
                cookieMgr.setCookie("http://m.gh.u.360.cn/union/join", "Q=" + account.c + ";domain=.360.cn;path=/");
                cookieMgr.setCookie("http://m.gh.u.360.cn/union/join", "T=" + account.d + ";domain=.360.cn;path=/");
            }
        }
        if ("giftpick".equals(from) && null != account) {
            // Built from giftId and giftName as read in readIntentExtras.
            String FROM_GH_GIFT_PICK_URL = String.format("http://m.gh.u.360.cn/gift/preGetBy/id/%s/name/%s", giftId, giftName);
            Logger.logDebug("WebPageActivity", "FROM_GH_DONGTAI.url:" + FROM_GH_GIFT_PICK_URL);
            String union_cookie = cookieMgr.getCookie(FROM_GH_GIFT_PICK_URL);
            if (union_cookie == null || (!((union_cookie.contains("Q=")) && (union_cookie.contains("T="))))) {
                //set cookie
                cookieMgr.setCookie(FROM_GH_GIFT_PICK_URL, "Q=" + account.c + ";domain=.360.cn;path=/");
                cookieMgr.setCookie(FROM_GH_GIFT_PICK_URL, "T=" + account.d + ";domain=.360.cn;path=/");
            }
        }

        if (null == cookie || (!((cookie.contains("Q=")) && (cookie.contains("T="))))) {
            //set cookie
            if (null != account) {
                // Each cookie carries a domain attribute, so it applies across that domain's hosts
                // and not only the page host.
                cookieMgr.setCookie(url, "Q=" + account.c + ";domain=.360.cn;path=/");
                cookieMgr.setCookie(url, "T=" + account.d + ";domain=.360.cn;path=/");
            }

            // Both branches call sync, which flushes any of the writes above.
            CookieSyncManager.getInstance().sync();
            Logger.logDebug("test", "addCookie......设置");
        } else {
            Logger.logDebug("WebPageActivity", "已包含qt");
            CookieSyncManager.getInstance().sync();
        }

    }

    @Override
    public org.hybridsquad.android.library.CropParams getCropParams() {
        return extraInfo;
    }

    /**
     * Dispatches on the request code. 993 reloads when the create-event page returned refresh
     * true. fileChooserRequestCode answers one chooser callback. 1 answers filePathCallback. 192
     * always reloads. 123 with RESULT_OK loads the forward URL or reloads. Anything else goes to
     * the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 993 && resultCode == RESULT_OK
                && data != null && data.getBooleanExtra("refresh", false)) {
            Logger.logDebug("WebPageActivity", "刷新原网页");
            webView.reload();
        } else if (requestCode == fileChooserRequestCode) {
            Uri result = null;
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    // Only one callback is answered, the single-URI one first. Each is nulled
                    // after use so a later result cannot answer it again.
                    if (null != uploadMessage) {
                        result = data.getData();
                        uploadMessage.onReceiveValue(result);
                        Logger.logDebug("WebPageActivity", "img----Uri:" + result);
                        uploadMessage = null;
                    } else if (null != uploadMessageAboveL) {
                        Uri[] results;
                        try {
                            results = new Uri[]{Uri.parse(data.getDataString())};
                            Logger.logDebug("WebPageActivity", "img--UriString:" + data.getDataString());
                        } catch (Exception e) {
                            // A null data string makes Uri.parse throw, so the callback receives
                            // null.
                            results = null;
                        }
                        uploadMessageAboveL.onReceiveValue(results);
                        uploadMessageAboveL = null;
                    }

                }
            } else {
                // A cancelled chooser still answers the waiting callback with null, so the page is
                // not left waiting.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                } else if (null != uploadMessageAboveL) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        }
        else if (requestCode == 1 && filePathCallback != null) {
            Uri results[] = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (null != cameraPath) {
                        results = new Uri[]{Uri.parse(cameraPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    Logger.logDebug("WebPageActivity", "dataString:" + dataString);
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // Answered even on cancel, in which case it receives null.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
        else if (requestCode == 192) {
            webView.reload();
        } else if (requestCode == 123 && resultCode == RESULT_OK) {
            String forward = data.getStringExtra("forward");
            // An empty or missing forward extra reloads the current page instead.
            if (!TextUtils.isEmpty(forward)) {
                webView.loadUrl(forward);
            } else {
                webView.reload();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Walks back through WebView history first. On the first page it closes only when
     * showLeftButton is true, so a fans_req page with status 2 ignores back. For fans_req with
     * status 1, the main screen is started before closing.
     */
    @Override
    public void onBackPressed() {
        Logger.logDebug("test", "webview onBackPress....");
        if (webView.canGoBack()) {
            Logger.logDebug("test", "can.url:" + webView.getUrl());
            webView.goBack();
        } else if (showLeftButton) {
            if ("fans_req".equals(from) && FansGroupHelper.getFansStatus(this) == 1) {
                Intent intent = MainActivity.createIntent(this);
                startActivity(intent);
                finish();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                // On fans_req pages the left button always returns to the main screen rather than
                // stepping back through page history.
                if ("fans_req".equals(from)) {
                    Intent intent = MainActivity.createIntent(this);
                    startActivity(intent);
                    finish();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.right_btn: {
                // Opens the create-event page with request code 993. That page sets refresh true
                // as its result, so this page reloads when it closes.
                startActivityForResult(WebPageActivity
                                .createIntentFrom(this, "http://m.gh.u.360.cn/union/createActivity", "创建活动", "create_event"),
                        993);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Order matters. Extras are read before the views, and the views before the WebView setup that
     * uses them. Cookies are written before the first load so that request carries them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);
        readIntentExtras();
        initViews();
        // Receives the WebView found in initViews, so it must come after that call.
        webCallHelper = new ActionMessageHandler(this, webView, this);
        configureWebView(webView);
        syncCookies(webUrl);
        Logger.logDebug("WebPageActivity", "url:" + webUrl);
        //resume reload button
        errorIcon.setOnClickListener(new ReloadClickListener(this));
        String suffix = AppUtils.getChannelSuffix(this);
        // Fills the format's single %s with the channel suffix, once per instance.
        userHomeUrlFormat = String.format(userHomeUrlFormat, suffix);
        // Only these two tags send a Referer header; every other tag uses a plain load.
        if ("giftpick".equals(from) || "mvtogh".equals(from)) {
            // 带Referer加载
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Referer", "http://m.gh.u.360.cn/");
            webView.loadUrl(webUrl, headers);
        } else {
            webView.loadUrl(webUrl);
        }
        // Title listeners are bound last, after the page load has started.
        bindTitleListeners();
    }

    @Override
    protected void onDestroy() {
        // Removes every cookie in the app's WebView store, not only Q and T. The next page opened
        // has to set them again in syncCookies.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        super.onDestroy();
    }
}
