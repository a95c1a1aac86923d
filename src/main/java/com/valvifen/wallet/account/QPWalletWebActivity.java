/*
 * In-app browser. createIntent packs a title and a URL. onCreate shows the title, installs a page
 * client and a back listener, and loads the URL with scripting and zoom enabled and caching
 * disabled. The hardware back key walks back through page history before it closes the activity.
 */
package com.valvifen.wallet.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.garvotor.framework.webview.WebViewEx;

public class QPWalletWebActivity extends QPWalletBaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    WebViewEx webView;

    /**
     * Start the activity with this intent. onCreate reads the title through getExtras(), which is
     * null for an intent that has no extras.
     */
    public static Intent createIntent(Activity context, String title, String url) {
        Intent intent = new Intent(context, QPWalletWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    private void loadPage(String url) {
        webView.requestFocusFromTouch();
        // All settings are applied before loadUrl, so the first page already uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The cache is ignored and every page is loaded from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QPWalletR$layout.qp_wallet_web_activity);
        QPWalletTitleBarLayout titleBarLayout = (QPWalletTitleBarLayout)
                findViewById(QPWalletR$id.titlebar);
        titleBarLayout.setTitle(getIntent().getExtras().getString
                (EXTRA_TITLE));
        titleBarLayout.setBackListener(new WebBackClickListener(
                this));
        webView = (WebViewEx) findViewById(QPWalletR$id.wv_web);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The page client is set before loadPage, so it sees the first navigation.
        webView.setWebViewClient(new WebPageClient(this, webView));
        loadPage(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        // 如果不做任何处理，则直接返回父类方法，KEYCODEBACK时会关闭当前的activity
        return super.onKeyDown(keyCode, event);
    }

}
