/*
 * Retry click for the union game list. It hides the failure view while keeping its space, then
 * requests the channel's union games again. The request uses the account's c and d fields and a
 * new GameActivityLoadCallback.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.view.View;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.util.AppUtils;

class UnionGameListClickListener implements View.OnClickListener {
    final GameActivity activity;

    UnionGameListClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.historyFailView.setVisibility(4);
        String channel = AppUtils.getChannelSuffix((Context) this.activity);
        UnionApi.getUnionGames(channel, this.activity.account.c, this.activity.account.d, new GameActivityLoadCallback(this.activity));
    }
}
