/*
 * Runs an article fetch off the main thread and hands the outcome to the caller's ApiCallback on
 * the main thread. doInBackground builds an ArticleFetcher and gives it a CallbackRelay wrapping
 * this task. The relay posts each onSuccess or onError through mainHandler, where SuccessRunnable
 * or ErrorRunnable call listener only if it is not null. The task's own result is always null.
 */
package com.qihoo.lightqhsociaty;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public class ArticleLoadTask extends AsyncTask<Void, Boolean, String> {

    private String title = "";
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private String subject;
    private String body;
    private String link;
    private java.util.List<String> images;
    private java.util.List<String> tags;
    ApiCallback listener;

    public ArticleLoadTask(final java.lang.String title, String body, String subject, String link, java.util.List<String> images, java.util.List<String> categoryTags, ApiCallback callback) {
        this.title = title;
        this.body = body;
        this.subject = subject;
        this.link = link;
        this.images = images;
        this.tags = categoryTags;
        listener = callback;
    }

    @Override
    protected String doInBackground(Void... params) {

        ArticleFetcher fetcher = new ArticleFetcher();
        // The arguments go in a different order from the constructor's: title, images, tags,
        // subject, link, body.
        fetcher.fetchArticle(title, images, tags, subject, link, body, new CallbackRelay(this));
        return null;
    }

    @Override
    protected void onPostExecute(String strings) {
        super.onPostExecute(strings);
    }
}
