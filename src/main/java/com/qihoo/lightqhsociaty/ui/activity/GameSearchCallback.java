/*
 * Applies search results to the bind-game list. A response is used only when its tag is
 * searchgamelist_ followed by the MD5 hex of the activity's current keyword. The existing list and
 * adapter are reused when present. The progress indicator is dismissed in every case.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import java.util.ArrayList;
import java.util.List;

import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.adapter.GameBindAdapter;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Md5Util;

class GameSearchCallback implements ResponseCallback {
    final GHBindGameActivity owner;
    GameSearchCallback(GHBindGameActivity a) {
        owner = a;
    }

    @Override
    public void onFail(Response resp, String tag) {
        owner.dismissProgress();
    }


    @Override
    public void onFinish(Response resp, String tag) {
        // The tag is rebuilt from the keyword held now. If searchKeyword changed after the request
        // was sent, the reply no longer matches and is ignored.
        if (("searchgamelist_" + Md5Util.md5Utf8Hex(owner.searchKeyword)).equals(tag)) {
            List gamesPage = JsonParser.parseSoftMap(owner, resp.getBody());
            if (gamesPage == null) {
                // A null parse becomes an empty list, so the rows are cleared instead of keeping
                // stale results.
                gamesPage = new ArrayList<>();
            }
            if (owner.games != null) {
                // Refills the existing list object in place rather than replacing it, so the
                // adapter already built with that object only needs notifying below.
                owner.games.clear();
                owner.games.addAll(gamesPage);
            } else {
                owner.games = gamesPage;
            }
            if (owner.adapter == null) {
                owner.adapter = new GameBindAdapter(owner, owner.games, owner.handler);
                owner.gameListView.setAdapter(owner.adapter);
            } else {
                owner.adapter.notifyDataSetChanged();
            }
        }
        owner.dismissProgress();
    }
}
