/*
 * Runs a blocking JoinRoom call on the activity's gRPC channel off the UI thread. Back on the UI
 * thread it dismisses the activity's dialog and reports the server's errno.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import com.qihoo.lightqhsociaty.util.Logger;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class AddMemberTask extends AsyncTask<Map, Void, Integer> {
	AddMemberTask(AddMemberActivity context) {
		activity = context;
	}
	@Override
	protected void onPreExecute() {
		
	}
	
	@Override
	protected Integer doInBackground(Map... params) {
		return joinRoom(params);
	}

	@Override
	protected void onPostExecute(Integer errorCode) {
		showJoinResult(errorCode.intValue());
	}

	protected Integer joinRoom(Map... params) {
		// Stays -1 when anything in the try fails, such as a non-numeric userid, a missing key or
		// a failed call, so the caller sees a nonzero result.
		Integer errno = -1;
		try {
			ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(activity.channel);
			GameUnionChatProto.JoinRoomRequest.Builder builder = GameUnionChatProto.JoinRoomRequest.newBuilder();
			// params[0] must map userid, nickname and roomid to Strings, and userid is parsed as a
			// decimal long.
			builder.setUserId(Long.parseLong((String) params[0].get("userid")));
			builder.setNickname((String) params[0].get("nickname"));
			builder.setRoomId((String)params[0].get("roomid"));
			
			GameUnionChatProto.CommonReply reply = stub.joinRoom(builder.build());
			errno = reply.getErrno();
		} catch (Exception e) {
			Logger.logException("AddMemberActivity", e);
		}
		return errno;
	}

	protected void showJoinResult(int errno) {	
		activity.dialog.dismiss();
		// Any nonzero errno, including the -1 failure default, takes the else branch.
		if (errno == 0) {
			Toast.makeText(activity, "邀请成功", Toast.LENGTH_SHORT).show();
		}else {
			activity.showLoadingDialog();
		}
	}
	
	final AddMemberActivity activity;
}
