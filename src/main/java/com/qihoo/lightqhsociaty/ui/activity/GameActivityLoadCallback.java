/*
 * Handles the results of GameActivity's list requests and tells them apart by request tag: a game
 * history page, the union game list, and games looked up by package names. A successful result is
 * parsed from its JSON content into items, which go to the matching adapter, and that list's
 * loading and failure views are then hidden. A failure only reveals a failure view. Any other tag
 * is ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.List;

class GameActivityLoadCallback implements ResponseCallback {
    final GameActivity activity;

    GameActivityLoadCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Response response, String tag) {
        // A failed history request shows gameFailView, and a failed union game list shows
        // historyFailView. A failed package lookup shows nothing.
        if ("gamehistory".equals(tag)) {
            this.activity.gameFailView.setVisibility(0);
        } else if ("uniongamelist".equals(tag)) {
            this.activity.historyFailView.setVisibility(0);
        }

    }

    @Override
    public void onFinish(Response response, String tag) {
        List items;
        if ("gamehistory".equals(tag)) {
            items = JsonParser.parseGameList(this.activity, response.getContent());
            this.activity.gameAdapter.addItems(items);
            // The empty view is attached only after history data has arrived.
            this.activity.gameListView.setEmptyView(this.activity.createEmptyView());
            this.activity.gameListView.onRefreshComplete();
            this.activity.gameLoadingView.setVisibility(8);
            this.activity.gameFailView.setVisibility(8);
        } else if ("uniongamelist".equals(tag)) {
            items = JsonParser.parseSoftList(this.activity, response.getContent());
            this.activity.historyAdapter.addItems(items);
            this.activity.historyLoadingView.setVisibility(8);
            this.activity.historyFailView.setVisibility(8);
        } else if ("get_gms_by_pns".equals(tag)) {
            Logger.logDebug("GameActivity", response.getContent());
            items = JsonParser.parseSoftArray(this.activity, response.getContent());
            // The loaded flag is set even when the lookup returns nothing. Extras are set only for
            // a non-empty result, and the items are handed to prependItems on the game adapter.
            DataManager.getInstance().setLoaded(true);
            if (items != null && items.size() > 0) {
                DataManager.getInstance().setExtras(items);
            }

            this.activity.gameAdapter.prependItems(items);
            this.activity.gameLoadingView.setVisibility(8);
            this.activity.gameFailView.setVisibility(8);
        }

    }
}
