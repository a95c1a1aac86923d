/*
 * Ends the pull-to-refresh animation on RoomActivity's message list. RoomRefreshListener posts it
 * 500 ms after a pull when there are no messages.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class RoomRefreshDoneRunnable implements Runnable {
    final RoomRefreshListener listener;

    RoomRefreshDoneRunnable(RoomRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.messageList.onRefreshComplete();
    }
}
