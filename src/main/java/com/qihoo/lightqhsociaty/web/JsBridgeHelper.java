/*
 * Main-thread Handler that turns a posted message into the article-posting screen. A message with
 * what set to 1 must carry an ArticlePostInfo. handleMessage reads the cookies for the WebView's
 * current URL and starts BbsPostArticleActivity for a result with request code 123, passing fid,
 * tid, url and those cookies. Messages with any other what value are ignored.
 */
package com.qihoo.lightqhsociaty.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.qihoo.lightqhsociaty.ui.activity.BbsPostArticleActivity;
import com.qihoo.lightqhsociaty.web.params.ArticlePostInfo;

public class JsBridgeHelper extends Handler {

    private Activity activity = null;
    private WebView webView;
    public JsBridgeHelper(Activity activity, WebView webView) {
        // Bound to the main looper, so the activity starts on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());

        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                String cookies = CookieManager.getInstance().getCookie(webView.getUrl());
                // An obj of another type throws ClassCastException, and a null obj throws
                // NullPointerException on the field reads.
                ArticlePostInfo postInfo = (ArticlePostInfo)msg.obj;
                activity.startActivityForResult(BbsPostArticleActivity.createIntent(activity, postInfo.fid, postInfo.tid, postInfo.url, cookies), 123);
                break;
            }
            default:
                break;
        }
    }
}
