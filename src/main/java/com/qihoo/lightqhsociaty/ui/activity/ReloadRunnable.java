/*
 * When run, reloads the WebView of the WebPageActivity whose ReloadClickListener posted it.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class ReloadRunnable implements Runnable {
    final ReloadClickListener clickListener;

    ReloadRunnable(ReloadClickListener reloadClickListener) {
        this.clickListener = reloadClickListener;
    }

    @Override
    public void run() {
        clickListener.activity.webView.reload();
    }
}
