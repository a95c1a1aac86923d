/*
 * Handles the responses of two chained requests made for GHChatActivity. A "get_chat_info"
 * response is parsed as server config and then starts the union game list request. The
 * "uniongamelist" response fills DataManager's items before the activity sets up its channel. A
 * failure of either request only dismisses the progress indicator.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;

class ChatInfoCallback implements ResponseCallback {

	final GHChatActivity activity;

	ChatInfoCallback(GHChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(Response response, String requestTag) {
		activity.dismissProgress();
		if ("uniongamelist".equals(requestTag)) {

		}
	}

	@Override
	public void onFinish(Response response, String requestTag) {
		if ("uniongamelist".equals(requestTag)) {
			DataManager.getInstance().setItems(JsonParser.parseSoftList(activity,
					response.getBody()));
			activity.initChannel();
		} else if ("get_chat_info".equals(requestTag)) {
			String serverConfig = response.getBody();
			JsonParser.parseServerConfig(serverConfig);
			// A fresh callback is passed, so the game list response comes back through onFinish
			// under the "uniongamelist" tag.
			UnionApi.getUnionGames(AppUtils.getChannelSuffix(activity),
					activity.account.c, activity.account.d,
					new ChatInfoCallback(activity));
		}

	}
}
