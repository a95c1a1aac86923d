/*
 * Makes the pay WebView's owner refresh its state on every page start, page finish, resource load
 * and history update. Each callback logs, refreshes, then runs the default handling. Non-intent
 * URLs go through handleUrlLoading, which subclasses can override to take over navigation.
 */
package com.garvotor.framework.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvotor.framework.Logger;

import java.util.Locale;

public class WapPayWebViewClient extends WebViewClient {
    private WebViewEx webView;

    public WapPayWebViewClient(WebViewEx view) {
        webView = view;
    }

    /**
     * Lower-casing with the fixed Locale.US means "INTENT:" also matches, and the test does not
     * shift with the device language.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String s) {
        // "intent:" URLs are left to the WebView itself
        if (s.toLowerCase(Locale.US).startsWith("intent:"))
            return false;
        else
            return handleUrlLoading(view, s);
    }

    /**
     * Returning true stops the WebView from loading the URL; by default this just returns the base
     * WebViewClient's result.
     */
    public boolean handleUrlLoading(WebView view, String s) {
        return super.shouldOverrideUrlLoading(view, s);
    }

    public void doUpdateVisitedHistory(WebView webview, String s, boolean flag) {
        Logger.e("WapPayPage", "doUpdateVisitedHistory");
        webView.refreshState(webview);
        super.doUpdateVisitedHistory(webview, s, flag);
    }

    public void onLoadResource(WebView webview, String s) {
        Logger.e("WapPayPage", "onLoadResource");
        webView.refreshState(webview);
        super.onLoadResource(webview, s);
    }

    public void onPageFinished(WebView webview, String s) {
        Logger.e("WapPayPage", "onPageFinished");
        webView.refreshState(webview);
        super.onPageFinished(webview, s);
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        Logger.e("WapPayPage", "onPageStarted");
        webView.refreshState(webview);
        super.onPageStarted(webview, s, bitmap);
    }
}
