/*
 * Runnable that ends the pull-to-refresh state of the search result list, reaching it through the
 * listener's activity.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class SearchRefreshCompleteTask implements Runnable {
    final SearchRefreshListener listener;

    SearchRefreshCompleteTask(SearchRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.resultList.onRefreshComplete();
    }
}
