/*
 * Handles a tap on the tv_exit_room entry of the member popup. It reads the room id and sender id
 * of the message at the stored position, asks the adapter to change that member's role to 2, then
 * closes the popup.
 */
package com.qihoo.lightqhsociaty.chat;

import android.view.View;

import com.qihoo.lightqhsociaty.ui.widget.QPopupWindow;

class KickMemberClickListener implements View.OnClickListener {

	/** The adapter. */
	final ChatMsgViewAdapter adapter;
	/** The position. */
	final int position;
	/** The flag sent with the role change. */
	final String userId;
	/** The popup. */
	final QPopupWindow popup;


	KickMemberClickListener(ChatMsgViewAdapter adapter, int position, String userId, QPopupWindow popup) {
		this.adapter = adapter;
		this.position = position;
		this.userId = userId;
		this.popup = popup;
	}

	public void onClick(View v) {
		String roomId = adapter.messages.get(position).getRoomId();
		String userid = adapter.messages.get(position)
				.getUserId() + "";
		// The userId field holds the role string that showPopupMenu passed in, and it goes out as
		// changeRole's flag; the member id comes from the message.
		adapter.changeRole(userid, 2, roomId, userId);
		popup.dismiss();
	}

}
