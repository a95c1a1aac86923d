/*
 * Retry click for game history. It hides the failure view while keeping its space, then requests
 * history again with 0 and 15 as the paging arguments. Results go to a new
 * GameActivityLoadCallback.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

import com.qihoo.lightqhsociaty.UnionApi;

class GameHistoryClickListener implements View.OnClickListener {
    final GameActivity activity;

    GameHistoryClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.gameFailView.setVisibility(4);
        UnionApi.getGameHistory(this.activity, this.activity.account.c, this.activity.account.d, 0, 15, new GameActivityLoadCallback(this.activity));
    }
}
