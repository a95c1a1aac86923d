/*
 * Tells the friend-list adapter that its data changed; FriendRemovedListener posts it through the
 * activity's handler after it removes an entry.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class FriendListRefreshRunnable implements Runnable {
    FriendListRefreshRunnable(FriendRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.adapter.notifyDataSetChanged();
    }

    final FriendRemovedListener listener;
}
