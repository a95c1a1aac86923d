/*
 * Shows a coupon web page in a WebView and connects it to the payment flow. The page URL comes
 * from the couponurl extra, or else from the value cached in DataManager, or else from a
 * getCouponList request whose answer is then cached for later visits. Account cookies are set
 * before every load. The page calls back through the channelView JavaScript interface, which
 * reaches PaymentHandler, while PayRequest events from the bus push the chosen payment type into
 * the page by running a script. The bus and pay receiver registrations are both released in
 * onDestroy.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.webview.CouponWebClientInterface;
import com.qihoo360.accounts.QihooAccount;

import net.renrira.gameunion.chatservice.BusProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseActivity implements ResponseCallback {
    String logTag = "CouponActivity";
    String paymentType;
    QihooAccount account;
    String url;
    /**
     * Passed to the JavaScript interface, so calls from the page are delivered through this
     * handler.
     */
    Handler handler = new PaymentHandler(this);
    WebView webView;
    private String couponUrl;
    private CustomTitle titleBar;
    private PayResultReceiver payResultReceiver;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.setFlags(335544320);
        intent.putExtra("couponurl", url);
        return intent;
    }

    /**
     * The receiver's action is the given prefix joined to a fixed suffix. The instance is stored
     * so onDestroy can unregister it.
     */
    final void registerPayReceiver(String str) {
        IntentFilter intentFilter = new IntentFilter(str + "com.garvotor.result");
        payResultReceiver = new PayResultReceiver(this);
        registerReceiver(payResultReceiver, intentFilter);
    }

    /**
     * Writes fields c and d of the current account as cookies Q and T with a domain and path, then
     * syncs. CookieSyncManager.createInstance must run before getInstance.
     */
    private void syncCookies(String urlString) {
        QihooAccount account = AccountManager.getAccount(this);
        CookieSyncManager.createInstance(this);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        instance.setCookie(urlString, "Q=" + account.c + ";domain=.360.cn;path=/");
        instance.setCookie(urlString, "T=" + account.d + ";domain=.360.cn;path=/");
        CookieSyncManager.getInstance().sync();
        instance.getCookie(urlString);
    }

    private void unregisterPayReceiver() {
        // The field is null when registerPayReceiver was never called, and in that case unregister
        // is skipped.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    final void showSuccessDialog() {
        new PaymentSuccessDialog(this, this, R.style.SuccessDialog).show();
    }

    private void setListeners() {
        titleBar.getLeft_btn().setOnClickListener(this);
    }

    /**
     * Tries three sources in order: the intent extra, the URL cached in DataManager, then a
     * network request. Only the request shows progress, and its page is loaded later in onFinish.
     */
    private void loadCouponPage() {
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("couponurl"))) {
            couponUrl = getIntent().getStringExtra("couponurl");
            syncCookies(couponUrl);
            webView.loadUrl(couponUrl);
        } else {
            account = AccountManager.getAccount(this);
            if (!TextUtils.isEmpty(DataManager.getInstance().getName())) {
                couponUrl = DataManager.getInstance().getName();
                syncCookies(couponUrl);
                webView.loadUrl(couponUrl);
                return;
            }
            showProgress((String) null, "加载中...");
            UnionApi.getCouponList(AppUtils.getChannelSuffix((Context) this), account.b, account.c, account.d, this);
        }
    }

    private void initViews() {
        titleBar = (CustomTitle) findViewById(R.id.coupon_title);
        titleBar.showLeftButton();
        titleBar.hiddenRightButton();
        titleBar.setTitleValue("游戏代金券");
        titleBar.setVisibility(8);
        webView = (WebView) findViewById(R.id.coupon_webview);
        // setWebContentsDebuggingEnabled exists only from API 19, which is why it is guarded.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        initWebSettings();
        // Registered here and unregistered in onDestroy, so PayRequest events reach
        // choosePaymentType while the activity exists.
        BusProvider.getInstance().register(this);
    }

    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(8388608);
        settings.setAppCachePath(getDir("webAppCache", Context.MODE_PRIVATE).getPath());
        settings.setCacheMode(-1);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getDir("webDatabases", Context.MODE_PRIVATE).getPath());
        // JavaScript is enabled above, which both this interface and the script URLs in
        // choosePaymentType need.
        this.webView.addJavascriptInterface(new CouponWebClientInterface(this.handler), "channelView");
    }

    /**
     * Runs AccountCheckRunnable on a new thread, and any exception while starting it is ignored.
     */
    public void startBackgroundTask() {
        try {
            new Thread(new AccountCheckRunnable(this)).start();
        } catch (Exception e) {
        }
    }

    @com.squareup.otto.Subscribe
    public void choosePaymentType(PayRequest event) {
        this.paymentType = event.label;
        // Only the labels alipay and 360securepay call openPaymentsPageResult in the page. Any
        // other label only updates paymentType.
        if ("alipay".equals(this.paymentType)) {
            this.webView.loadUrl(String.format("javascript:openPaymentsPageResult(\"0\",\"alipay\",{\"payType\":\"alipay\"})"));
        } else if ("360securepay".equals(this.paymentType)) {
            this.webView.loadUrl(String.format("javascript:openPaymentsPageResult(\"0\",\"360securepay\",{\"payType\":\"360securepay\"})"));
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first and leaves only when there is none.
        if (this.webView == null || !this.webView.canGoBack()) {
            super.onBackPressed();
        } else {
            this.webView.goBack();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.titleBar.getLeft_btn().getId()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_coupon);
        initViews();
        setListeners();
        loadCouponPage();
    }

    @Override
    protected void onDestroy() {
        unregisterPayReceiver();
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFail(Response response, String str) {
        dismissProgress();
    }

    @Override
    public void onFinish(Response response, String str) {
        dismissProgress();
        // Only the get_coupon_list answer is handled. The URL from data.url is cached in
        // DataManager so the next visit skips this request. A non-zero errno or bad JSON leaves
        // the WebView unloaded.
        if ("get_coupon_list".equals(str)) {
            Logger.logDebug(logTag, "response body = " + response.getBody());
            String body = response.getBody();
            try {
                JSONObject jSONObject = new JSONObject(body);
                if (jSONObject.getInt("errno") == 0) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                    couponUrl = jSONObject2.getString("url");
                    DataManager.getInstance().setName(couponUrl);
                    syncCookies(couponUrl);
                    webView.loadUrl(couponUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4 && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
