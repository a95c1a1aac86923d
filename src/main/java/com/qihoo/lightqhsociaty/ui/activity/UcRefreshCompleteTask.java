/*
 * Runnable that redraws GameUCActivity's adapter with its current data and then ends the list's
 * pull-to-refresh state.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class UcRefreshCompleteTask implements Runnable {
    final UcRefreshListener listener;

    UcRefreshCompleteTask(UcRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.adapter.notifyDataSetChanged();
        this.listener.activity.listView.onRefreshComplete();
    }
}
