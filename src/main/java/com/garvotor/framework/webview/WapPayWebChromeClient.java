/*
 * Routes events from the pay WebView back to its WebViewEx owner. JavaScript prompts go to the
 * owner's handler first. Progress and title changes make the owner refresh its state, and progress
 * also reaches the owner's listener when one is set.
 */
package com.garvotor.framework.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garvotor.framework.Logger;

class WapPayWebChromeClient extends WebChromeClient {

    final WebViewEx webView;

    WapPayWebChromeClient(WebViewEx view) {
        super();
        webView = view;
    }

    /**
     * The prompt is consumed only when the calling view is a WebViewEx and the owner's handler
     * returns true; otherwise default prompt handling runs.
     */
    public final boolean onJsPrompt(WebView webview, String s, String s1, String s2, JsPromptResult jspromptresult) {
        Logger.e("WapPayPage", (new StringBuilder("onJsPrompt ---- message = ")).append(s1).toString());
        if (webview instanceof WebViewEx
                && webView.handleJsPrompt(webview, s, s1, s2, jspromptresult)) {
            return true;
        } else {
            return super.onJsPrompt(webview, s, s1, s2, jspromptresult);
        }
    }

    public final void onProgressChanged(WebView webview, int i) {
        webView.refreshState(webview);
        Logger.e("WapPayPage", "onProgressChanged");
        super.onProgressChanged(webview, i);
        if (webView.progressListener != null) {
            webView.progressListener.onProgressChanged(webview, i);
        }
    }

    /**
     * Unlike the other callbacks, this one does not call the base method after refreshing.
     */
    public final void onReceivedTitle(WebView webview, String s) {
        Logger.e("WapPayPage", "onReceivedTitle");
        webView.refreshState(webview);
    }
}
