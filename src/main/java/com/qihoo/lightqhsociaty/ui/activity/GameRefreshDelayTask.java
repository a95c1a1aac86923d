/*
 * Posted by GameRefreshListener after a pull-down; when run, it ends the refresh indicator on the
 * activity's game list.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class GameRefreshDelayTask implements Runnable {

    private final GameRefreshListener listener;

    GameRefreshDelayTask(GameRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.gameListView.onRefreshComplete();
    }
}
