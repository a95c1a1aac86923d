/*
 * Mirrors NoticeReceiver for the "guangbo" extra and rows titled "官方公告": each such row gets the
 * text and a fresh update time, then the adapter refreshes.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OfficialNoticeReceiver extends BroadcastReceiver {
	final GHChatActivity activity;

	public OfficialNoticeReceiver(GHChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String contentString = intent.getStringExtra("guangbo");
		// Only the list is checked, so an absent extra writes null content to those rows.
		if (activity.chatList != null && activity.chatList.size() > 0) {
			for (int i = 0; i < activity.chatList.size(); i++) {
				if (activity.chatList.get(i).getTitle().equals("官方公告")) {
					activity.chatList.get(i).setContent(contentString);
					activity.chatList.get(i).setUpdateTime(
							System.currentTimeMillis() + "");
				}
			}
			activity.chatAdapter.notifyDataSetChanged();
		}
	}
}
