/*
 * Joins a chat room through a blocking gRPC call off the main thread, using the userid, nickname
 * and roomid entries of the first map passed to execute. On errno 0 the reply goes to the
 * activity's handler as message 4, which opens the room. The errno then returns to the main
 * thread, where errno 1 shows a confirm dialog and any other nonzero value shows a join dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.os.Message;

import java.util.Map;

import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.CommonReply;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.JoinRoomRequest;

import com.qihoo.lightqhsociaty.util.Logger;

class JoinRoomTask extends AsyncTask {

	final GHJoinRoomActivity activity;

	JoinRoomTask(GHJoinRoomActivity activity) {
		this.activity = activity;
	}

	protected Integer joinRoom(Map<String, String>... params) {
		Integer errno;
		try {
			ChatServiceBlockingStub stub = ChatServiceGrpc
					.newBlockingStub(
							ChannelSvc.getInstance().getChannel());
			JoinRoomRequest.Builder builder = JoinRoomRequest.newBuilder();
			// userid must parse as a long; a missing or non-numeric value throws and ends up as
			// errno -1.
			builder.setUserId(Long.parseLong((String) params[0]
					.get("userid")));
			builder.setNickname(params[0].get("nickname"));
			builder.setRoomId(params[0].get("roomid"));
			JoinRoomRequest request = builder.build();
			CommonReply reply = stub.joinRoom(request);
			if (reply.getErrno() == 0) {
				Message msg = new Message();
				msg.what = 4;
				msg.obj = reply;
				activity.handler.sendMessage(msg);
			}
			errno = reply.getErrno();
		} catch (Exception e) {
			Logger.logException("GHJoinRoomActivity", e);
			// -1 stands for any exception from building the request or making the call, so it
			// takes the join dialog path.
			errno = -1;
		}
		return errno;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		onJoinResult((Integer) result);

	}

	/**
	 * 加入房间返回结果
	 */
	protected void onJoinResult(Integer result) {
		activity.dismissProgress();
		// Nothing more is done for 0 here because the success path already went through the
		// handler message.
		if (result == 0) {

		} else if (result == 1) {
			activity.showConfirmDialog();
		} else {
			activity.showJoinDialog();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Raw types mean params arrives as an Object[] holding the Map.
		return joinRoom((Map<String, String>) params[0]);
	}

}
