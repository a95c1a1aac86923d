/*
 * Handles search responses for GameSearchActivity, acting only when the tag equals
 * "searchgamelist_" plus the MD5 hex of the current keyword. Responses for any other keyword are
 * therefore skipped. On success, the list is rebuilt with a new adapter holding the parsed items.
 * On a matching failure, the search state is reset and a network error toast is shown.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.download.DownloadManager2;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.adapter.GameListAdapter;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.Md5Util;
import com.qihoo.lightqhsociaty.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

class SearchResultCallback implements ResponseCallback {
    final GameSearchActivity activity;

    SearchResultCallback(GameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Response response, String tag) {
        // The loading view is hidden on every failure, even when the tag does not match.
        this.activity.loadingView.setVisibility(4);
        if (("searchgamelist_" + Md5Util.md5Utf8Hex(this.activity.keyword)).equals(tag)) {
            this.activity.resetSearchState();
            UiUtils.showToast(this.activity, "网络错误");
        }

    }

    @Override
    public void onFinish(Response response, String tag) {
        Logger.logDebug(this.activity.logTag, "onFinish.searchName:" + this.activity.keyword);
        if (("searchgamelist_" + Md5Util.md5Utf8Hex(this.activity.keyword)).equals(tag)) {
            Logger.logDebug(this.activity.logTag, "onFinish.searchName:" + this.activity.keyword);
            this.activity.loadingView.setVisibility(4);
            this.activity.resetSearchState();
            // A null parse result becomes an empty list, so the old results are still cleared.
            List items = JsonParser.parseSoftMap(this.activity, response.getContent());
            if (items == null) {
                items = new ArrayList();
            }

            // The old adapter is removed from the download manager's listeners before it is
            // replaced, so it stops receiving download updates.
            DownloadManager2.getInstance().removeListener(this.activity.adapter);
            this.activity.adapter = new GameListAdapter(this.activity.getApplicationContext());
            this.activity.adapter.addItems(items);
            this.activity.resultList.setAdapter(this.activity.adapter);
        }

    }
}
