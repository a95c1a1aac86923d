package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo.lightqhsociaty.util.AppUtils;

/**
 * Handles a tap on a chat list row. Rows titled 公会公告 or 官方公告 open the notice screen; any other row
 * opens the room.
 */
class RoomItemClickListener implements AdapterView.OnItemClickListener {

	final GHChatActivity activity;

	RoomItemClickListener(GHChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent currentIntent = new Intent(activity, GHGonggaoActivity.class);
		// The row's kind is decided by its title text, so a renamed notice row would fall through
		// to the room branch.
		if ("公会公告".equals(activity.chatList.get(position).getTitle())) {
			currentIntent.putExtra("type", "1");
			activity.startActivity(currentIntent);
		} else if ("官方公告".equals(activity.chatList.get(position).getTitle())) {
			currentIntent.putExtra("type", "2");
			activity.startActivity(currentIntent);
		} else {
			// Room rows hold the last-message record in push order (see RoomListLoadTask): key is
			// the room name, title the token, type the room status and appId the room type.
			// Integer.parseInt on the room type throws for a row without one.
			Intent mainIntent = RoomActivity.createIntent(activity);
			mainIntent.putExtra("roomName", activity.chatList.get(position)
					.getKey());
			mainIntent.putExtra("roomId", activity.chatList.get(position)
					.getRoomId());
			mainIntent.putExtra("roomstatus", activity.chatList.get(position)
					.getType() + "");
			mainIntent.putExtra("token", activity.chatList.get(position)
					.getTitle() + "");
			mainIntent.putExtra("type",
					Integer.parseInt(activity.chatList.get(position).getAppId()));
			mainIntent.putExtra("appid", activity.chatList.get(position)
					.getAppId());
			// This empties the room's unread-count file, which the receivers read back as the
			// count, so the badge stays cleared after a reload.
			AppUtils.writeInternalFile(
					activity,
					activity.chatList.get(position).getRoomId(),
					"");
			activity.chatList.get(position).setUnreadCount(0);
			// The count is reset in memory and the list redrawn before leaving, so the row shows 0
			// when the user comes back.
			activity.chatAdapter.notifyDataSetChanged();
			activity.startActivity(mainIntent);
		}

	}
}
