/*
 * Refreshes GHChatActivity's conversation list when a new-message broadcast names a room. Unless a
 * pref keyed by the room id plus "flag" holds a value, it plays the default notification sound. It
 * then reads that room's cached last message, a "::"-separated record, and updates the matching
 * row or adds a new one at the top. Whatever happens during parsing, the list is re-sorted with
 * the activity's messageOrder and the adapter is created or refreshed.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.lightqhsociaty.chat.ChatMessage2;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.ui.adapter.TipMsgAdapter;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

import java.util.Collections;

public class NewMessageReceiver extends BroadcastReceiver {
	final GHChatActivity activity;

	public NewMessageReceiver(GHChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 接收消息
		String roomKey = intent.getStringExtra("roomid");
		// Any non-empty flag value mutes the sound for this room; only emptiness is tested.
		String flag = PrefsHelper.getConfigValue(context, roomKey + "flag");
		if (TextUtils.isEmpty(flag)) {
			Uri ringtoneUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = RingtoneManager.getRingtone(
					context.getApplicationContext(), ringtoneUri);
			ringtone.play();
		}
		try {
			String lastMsg = AppUtils.readInternalFile(context, "room_"
					+ roomKey + "_lastmsg");
			Logger.logDebug("GHChatActivity", "lastMsg=" + lastMsg);
			String[] array;
			// The record needs at least 12 fields: 0 room id, 1 status, 2 content, 3 time, 5 room
			// name, 6 title, 7 category code, 8 last message, 10 type and 11 app id. A shorter or
			// missing record throws into the catch below.
			array = lastMsg.split("::");
			String category = DataManager.getInstance().findTitleByCode(
					Integer.parseInt(array[7]));
			int i = 0;
			for (i = 0; i < activity.chatList.size(); i++) {
				if (roomKey.equals(activity.chatList.get(i).getRoomId())) {
					// Rows are matched on the room id from the broadcast; the key holds field 5,
					// the room name.
					activity.chatList.get(i).setKey(array[5]);
					activity.chatList.get(i).setContent(array[2]);
					activity.chatList.get(i).setTime(Long.parseLong(array[3]));
					activity.chatList.get(i).setStatus(
							Integer.parseInt(array[1]));
					activity.chatList.get(i).setTitle(array[6]);
					activity.chatList.get(i).setRoomId(array[0]);
					// The unread count lives in an internal file named by the room id alone. An
					// empty file leaves the row's previous count, and RoomItemClickListener blanks
					// the file when the room is opened.
					String unreadCount = AppUtils.readInternalFile(context,
							roomKey);
					if (!TextUtils.isEmpty(unreadCount)) {
						activity.chatList.get(i).setUnreadCount(
								Integer.parseInt(unreadCount));
					}
					activity.chatList.get(i).setLastMsg(array[8]);
					activity.chatList.get(i).setCategory(
							Integer.parseInt(array[7]));
					activity.chatList.get(i).setCategoryName(category);
					activity.chatList.get(i).setType(array[10]);
					activity.chatList.get(i).setAppId(array[11]);
					break;
				}
			}
			// i reaches the list size only when the loop ran without a break, so no row has this
			// room id.
			if (i == activity.chatList.size()) {
				ChatMessage2 item = new ChatMessage2();
				item.setKey(array[5]);
				item.setContent(array[2]);
				item.setTime(Long.parseLong(array[3]));
				item.setStatus(Integer.parseInt(array[1]));
				item.setTitle(array[6]);
				item.setRoomId(array[0]);
				String unreadCount = AppUtils
						.readInternalFile(context, roomKey);
				if (!TextUtils.isEmpty(unreadCount)) {
					item.setUnreadCount(Integer.parseInt(unreadCount));
				}
				item.setLastMsg(array[8]);
				item.setCategoryName(category);
				item.setCategory(Integer.parseInt(array[7]));
				item.setType(array[10]);
				item.setAppId(array[11]);
				// Rows with a null, empty or literal "null" title are dropped instead of inserted.
				if (item.getTitle() != null && !"".equals(item.getTitle())
						&& !"null".equals(item.getTitle()))
					activity.chatList.add(0, item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Collections.sort(activity.chatList, activity.messageOrder);
		if (activity.chatAdapter == null) {
			activity.chatAdapter = new TipMsgAdapter(activity,
					activity.chatList);
			activity.gameListView.setAdapter(activity.chatAdapter);
		} else {
			activity.chatAdapter.notifyDataSetChanged();
		}
	}

}
