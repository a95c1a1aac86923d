/*
 * Keeps the owning QPWalletWebActivity and passes the WebViewEx on to WapPayWebViewClient; it adds
 * no overrides of its own.
 */
package com.valvifen.wallet.account;

import com.garvotor.framework.webview.WapPayWebViewClient;
import com.garvotor.framework.webview.WebViewEx;

/**
 * 钱包内网页的 WebViewClient，页面状态由 WapPayWebViewClient 刷新到 WebViewEx。
 */
class WebPageClient extends WapPayWebViewClient {
    final QPWalletWebActivity activity;

    WebPageClient(QPWalletWebActivity activity, WebViewEx webView) {
        super(webView);
        this.activity = activity;
    }
}
