/*
 * Toggles a member's admin role through a blocking gRPC SetUserRole call off the UI thread. On
 * success it records the new flag in local preferences, and it shows the outcome on the UI thread.
 * The role sent is the opposite of the flag passed in, so each run flips it.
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

class SetUserRoleTask3 extends AsyncTask<Map, Void, GameUnionChatProto.CommonReply> {
	SetUserRoleTask3(RoomMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		
	}
	
	@Override
	protected GameUnionChatProto.CommonReply doInBackground(Map... params) {
		return setUserRole(params);
	}

	@Override
	protected void onPostExecute(GameUnionChatProto.CommonReply reply) {
		showResult(reply);
	}

	protected GameUnionChatProto.CommonReply setUserRole(Map... params) {
		// A null from here or from the catch means no reply was produced, and showResult then
		// shows nothing.
		GameUnionChatProto.CommonReply reply = null;
		try {
			ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(activity.channel );
			GameUnionChatProto.SetUserRoleRequest.Builder builder = GameUnionChatProto.SetUserRoleRequest.newBuilder();
			// params[0] must hold userid and roomid as Strings. A non-numeric userid, or a
			// non-numeric b field on the current account, throws and is caught below.
			builder.setUserId(Long.parseLong((String) params[0].get("userid")));
			builder.setOpUserId(Long.parseLong(AccountManager.getAccount(activity.context).b));
			builder.setRoomId((String)params[0].get("roomid"));	
			
			// flag "1": the user is currently an admin
			if ("1".equals(params[0].get("flag"))) {
				builder.setNewRoleValue(0);
			}else {
				builder.setNewRoleValue(1);			
			}
			
			builder.setSetOperationValue(0);
			
			reply = stub.setUserRole(builder.build());
			
			// remember the admin flag locally under "A<roomid>_<userid>"
			if (reply.getErrno() == 0)
			{
			if ("1".equals(params[0].get("flag"))) {
				// Example: roomid "r5" and userid "42" give key "Ar5_42"; an empty value clears
				// the admin mark and "1" sets it.
				PrefsHelper.putConfigValue(activity.context, "A"+(String)params[0].get("roomid")+"_" +(String) params[0].get("userid"), "");
			}else {
				PrefsHelper.putConfigValue(activity.context, "A"+(String)params[0].get("roomid")+"_"+ (String) params[0].get("userid"), "1");			
			}
			}
			
		} catch (Exception e) {
			Logger.logException("MemberActivity", e);
			return null;
		}
		return reply;
	}

	protected void showResult(GameUnionChatProto.CommonReply reply) {	
		
		// Success shows a toast and closes RoomMemberActivity; a failed reply with no message
		// shows nothing.
		if (reply != null && reply.getErrno() == 0) {
			Toast.makeText(activity.context, "操作成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		}else if (reply != null && reply.getErrmsg() != null){
			Toast.makeText(activity.context, reply.getErrmsg(), Toast.LENGTH_SHORT).show();
		}

	}
	
	final RoomMemberActivity activity;
}
