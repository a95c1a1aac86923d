/*
 * Moves WJXActivity2's list to a position found by ScrollToMessageThread. It runs through the
 * activity's handler, not on the searching thread.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.widget.ListView;

class ScrollToPositionTask implements Runnable {
    final ScrollToMessageThread scrollThread;
    final int position;

    ScrollToPositionTask(ScrollToMessageThread scrollToMessageThread, int i) {
        this.scrollThread = scrollToMessageThread;
        this.position = i;
    }

    @Override
    public void run() {
        ((ListView) scrollThread.activity.listView.getRefreshableView()).setSelection(position);
    }
}
