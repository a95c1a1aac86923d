/*
 * Posted by GameRefreshListener2 after a pull-down; when run, it ends the refresh indicator on the
 * activity's history list.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class RefreshCompleteRunnable implements Runnable {

    private final GameRefreshListener2 listener;

    RefreshCompleteRunnable(GameRefreshListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.historyListView.onRefreshComplete();
    }
}
