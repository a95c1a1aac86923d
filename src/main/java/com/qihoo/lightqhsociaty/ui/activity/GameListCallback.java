/*
 * Fills the bind-game list from the response to the request tagged uniongamelist. Success and
 * failure both dismiss the progress indicator first. On success the body is parsed into the
 * activity's games list, and a new GameBindAdapter built with the activity's handler is installed
 * on the list view.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.adapter.GameBindAdapter;
import com.qihoo.lightqhsociaty.util.JsonParser;

class GameListCallback implements ResponseCallback {
    final GHBindGameActivity owner;
    GameListCallback(GHBindGameActivity a) {
        owner = a;
    }

    @Override
    public void onFail(Response resp, String tag) {
        owner.dismissProgress();
        if ("uniongamelist".equals(tag)) {

        }
    }


    @Override
    public void onFinish(Response resp, String tag) {
        owner.dismissProgress();
        if ("uniongamelist".equals(tag)) {
            resp.getBody();
            // Each successful reply replaces both the list and the adapter, so earlier rows are
            // discarded rather than merged.
            owner.games = JsonParser.parseSoftList(owner, resp.getBody());
            owner.adapter = new GameBindAdapter(owner, owner.games, owner.handler);
            owner.gameListView.setAdapter(owner.adapter);
        }
    }
}
