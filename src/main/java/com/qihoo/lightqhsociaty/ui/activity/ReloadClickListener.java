/*
 * Retry handler for WebPageActivity's error view. It hides the error view, shows the progress
 * views and appends uaSuffix to the WebView's user agent, then reloads the page one second later.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;
import android.webkit.WebSettings;

import com.qihoo.lightqhsociaty.util.Logger;

class ReloadClickListener implements View.OnClickListener {
    final WebPageActivity activity;

    ReloadClickListener(WebPageActivity webPageActivity) {
        this.activity = webPageActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.errorView.setVisibility(View.INVISIBLE);
        // These visibility changes reverse what onReceivedError in WebPageViewClient set. The
        // progress views are hidden again once loading reaches 100.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressRoot.setVisibility(View.VISIBLE);
        Logger.logDebug("test", "重载url");
        WebSettings settings = activity.webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " " + activity.uaSuffix);

        // The reload runs after 1000 ms, posted to jsHandler as a ReloadRunnable.
        activity.jsHandler.postDelayed(new ReloadRunnable(this), 1000L);
    }
}
