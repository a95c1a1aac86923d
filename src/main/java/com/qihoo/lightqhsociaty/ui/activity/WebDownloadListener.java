/*
 * Hands WebView download requests to WebPageActivity.startDownload with only the URL, MIME type
 * and length; the user agent and content disposition are not passed on.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {
    final WebPageActivity activity;

    WebDownloadListener(WebPageActivity webPageActivity) {
        this.activity = webPageActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        activity.startDownload(url, mimetype, contentLength);

    }
}
