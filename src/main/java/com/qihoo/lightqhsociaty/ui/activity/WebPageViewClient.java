/*
 * Page-loading callbacks for WebPageActivity's WebView. WebViewEx's JavaScript interfaces are
 * re-injected after history updates, resource loads, page starts and page finishes, with failures
 * printed and ignored. When the activity was opened with from equal to "mvtogh", reaching any URL
 * that starts with userHomeUrlFormat finishes the activity. Load errors swap the WebView for the
 * error view and shrink it to 1 by 1. ReloadClickListener and
 * WebPageChromeClient.onProgressChanged later undo this.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.qihoo.lightqhsociaty.ui.widget.WebViewEx;
import com.qihoo.lightqhsociaty.util.Logger;

class WebPageViewClient extends WebViewClient {
    final WebPageActivity activity;

    WebPageViewClient(WebPageActivity webPageActivity) {
        this.activity = webPageActivity;
    }

    @Override
    public void doUpdateVisitedHistory(WebView paramWebView,
                                       String paramString, boolean paramBoolean) {

        // Injection is attempted before the history update is passed on, and a failure only prints
        // a stack trace.
        try {
            if (paramWebView instanceof WebViewEx) {
                WebViewEx mWebView = (WebViewEx) paramWebView;
                mWebView.injectJavascriptInterfaces(paramWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.doUpdateVisitedHistory(paramWebView, paramString,
                paramBoolean);
    }

    @Override
    public void onLoadResource(WebView paramWebView, String paramString) {
        Logger.logDebug("WebPageActivity", "onLoadResource:" + paramString);
        try {
            if (paramWebView instanceof WebViewEx) {
                WebViewEx mWebView = (WebViewEx) paramWebView;
                mWebView.injectJavascriptInterfaces(paramWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super
                .onLoadResource(paramWebView, paramString);
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString) {
        Logger.logDebug("WebPageActivity", "onPageFinished:" + paramString);

        // This check also runs when a load finishes, so the exit applies even when the URL was
        // reached without passing through shouldOverrideUrlLoading.
        if ("mvtogh".equals(activity.from)
                && paramString.startsWith(activity.userHomeUrlFormat)) {
            activity.finish();
        }

        try {
            if (paramWebView instanceof WebViewEx) {
                WebViewEx mWebView = (WebViewEx) paramWebView;
                mWebView.injectJavascriptInterfaces(paramWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageFinished(paramWebView, paramString);
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString,
                              Bitmap paramBitmap) {

        // On a match the activity finishes and super.onPageStarted is skipped. Otherwise the start
        // is logged and interfaces are injected.
        if ("mvtogh".equals(activity.from)
                && paramString.startsWith(activity.userHomeUrlFormat)) {
            activity.finish();
        } else {
            Logger.logDebug("WebPageActivity", "onPageStarted:"
                    + paramString);

            try {
                if (paramWebView instanceof WebViewEx) {
                    WebViewEx mWebView = (WebViewEx) paramWebView;
                    mWebView.injectJavascriptInterfaces(paramWebView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPageStarted(paramWebView, paramString, paramBitmap);
        }
    }

    @Override
    public void onReceivedError(WebView paramWebView,
                                int paramInt, String paramString1, String paramString2) {
        Logger.logDebug("test", "失败，错误url:" + paramString2);
        // The failing URL is kept in extraText, and history is cleared so the back list no longer
        // holds earlier pages.
        activity.errorView.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
        activity.extraText = paramString2;
        activity.webView.clearHistory();
        // Besides being hidden, the view is shrunk to 1 by 1. onProgressChanged restores
        // MATCH_PARENT when a later load reaches 100.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.webView
                .getLayoutParams();
        params.width = 1;
        params.height = 1;
        activity.webView.setLayoutParams(params);
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView paramWebView,
                                            String paramString) {
        boolean result=false;
        // Returning true stops the WebView from loading the matched URL while the activity closes.
        // Any other URL gets the base class's default answer.
        if ("mvtogh".equals(activity.from) && paramString.startsWith(activity.userHomeUrlFormat)) {
            activity.finish();
            result=true;
        }else {
            Logger.logDebug("WebPageActivity",
                    "shouldOverrideUrlLoading:" + paramString);

            result = super.shouldOverrideUrlLoading(paramWebView,
                    paramString);
        }

        return result;
    }
}
