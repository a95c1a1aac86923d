/*
 * Toggles a member's mute status through a blocking gRPC UpdateUserStatus call off the UI thread.
 * On success it records the new flag in local preferences, and it shows the outcome on the UI
 * thread. The status sent is the opposite of the flag passed in, and the activity's token goes
 * with the request.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class UpdateUserStatusTask extends AsyncTask<Map, Void, GameUnionChatProto.CommonReply> {
	UpdateUserStatusTask(RoomMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		
	}
	
	@Override
	protected GameUnionChatProto.CommonReply doInBackground(Map... params) {
		return updateUserStatus(params);
	}

	@Override
	protected void onPostExecute(GameUnionChatProto.CommonReply reply) {
		showResult(reply);
	}

	protected GameUnionChatProto.CommonReply updateUserStatus(Map... params) {
		// A null from here or from the catch means no reply arrived, and showResult then shows
		// nothing.
		GameUnionChatProto.CommonReply reply = null;
		try {
			ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(activity.channel);
			GameUnionChatProto.UpdateUserStatusRequest.Builder builder = GameUnionChatProto.UpdateUserStatusRequest.newBuilder();
			// params[0] must hold userid and roomid as Strings. A non-numeric userid, or a
			// non-numeric b field on the current account, throws and is caught below.
			builder.setUserId(Long.parseLong((String) params[0].get("userid")));
			builder.setOpUserId(Long.parseLong(AccountManager.getAccount(activity.context).b));
			builder.setRoomId((String)params[0].get("roomid"));		
			
			builder.setAccessToken(activity.token);
			
			// flag "1": the user is currently muted
			String flag = (String) params[0].get("flag");
			if ("1".equals(flag)) {
				// Flag "1" sends status 0; any other flag, null included, sends status 2.
				builder.setNewStatusValue(0);
			}else {
				builder.setNewStatusValue(2);			
			}
			
			reply = stub.updateUserStatus(builder.build());
			
			// remember the mute flag locally under "Y<roomid>_<userid>"
			if (reply.getErrno() == 0)
			{
			if ("1".equals( flag)) {
				// Example: roomid "r5" and userid "42" give key "Yr5_42"; an empty value clears
				// the mute mark and "1" sets it.
				PrefsHelper.putConfigValue(activity.context, "Y"+(String)params[0].get("roomid") + "_"+(String) params[0].get("userid"), "");
			}else {
				PrefsHelper.putConfigValue(activity.context, "Y"+(String)params[0].get("roomid") + "_"+(String) params[0].get("userid"), "1");			
			}
			}
			
		} catch (Exception e) {
			Logger.logException("MemberActivity", e);
			return null;
		}
		return reply;
	}

	protected void showResult(GameUnionChatProto.CommonReply reply) {	
		
		// Success shows a toast and closes RoomMemberActivity.
		if (reply != null && reply.getErrno() == 0) {
			Toast.makeText(activity.context, "操作成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		}else if (reply != null && reply.getErrmsg() != null){
			Toast.makeText(activity.context, reply.getErrmsg(), Toast.LENGTH_SHORT).show();
		}

	}
	
	final RoomMemberActivity activity;
}
