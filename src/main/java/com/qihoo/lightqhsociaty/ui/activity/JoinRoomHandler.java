/*
 * Acts on message code 4, which JoinRoomTask posts after a successful join. It creates the room's
 * topic tables and stores the returned room id on both the activity and its room info. It then
 * opens the room and finishes the join screen.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.qihoo.lightqhsociaty.util.DatabaseUtil;

import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CommonReply;

class JoinRoomHandler extends Handler {

	final GHJoinRoomActivity activity;

	JoinRoomHandler(GHJoinRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4:
			CommonReply reply = (CommonReply) msg.obj;
			DatabaseUtil db = DatabaseUtil.getInstance(activity.context);
			db.createTables(activity.buildTopicKeys(activity.roomInfo
					.getTopicKey()));
			activity.roomId = reply.getData();
			activity.roomInfo.setRoomId(reply.getData());
			activity.gotoRoom(activity.roomInfo);
			activity.finish();
			break;
		}
	}
}
