/*
 * Copies the "gonggao" broadcast text into each row of GHChatActivity's list titled "公会公告". It
 * stamps each such row's update time with the current millis as a string and then refreshes the
 * adapter.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.lightqhsociaty.util.Logger;

public class NoticeReceiver extends BroadcastReceiver {
	final GHChatActivity activity;

	public NoticeReceiver(GHChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String contentString = intent.getStringExtra("gonggao");
		Logger.logDebug("GHChatActivity", "GHChatActivity=" + contentString);
		// Empty or missing text and an empty list are ignored. The loop below has no break, so
		// every row with that title is updated.
		if (contentString != null && !"".equals(contentString)
				&& activity.chatList != null && activity.chatList.size() > 0) {
			for (int i = 0; i < activity.chatList.size(); i++) {
				if (activity.chatList.get(i).getTitle().equals("公会公告")) {
					Logger.logDebug("GHChatActivity", "公会公告");
					activity.chatList.get(i).setContent(contentString);
					Logger.logDebug("GHChatActivity", "公会公告=" + contentString);
					activity.chatList.get(i).setUpdateTime(
							System.currentTimeMillis() + "");
				}
			}
			activity.chatAdapter.notifyDataSetChanged();
		}
	}
}
