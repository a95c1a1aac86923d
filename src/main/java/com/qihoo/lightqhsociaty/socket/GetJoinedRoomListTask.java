/*
 * Fetches the rooms a user has joined, off the UI thread, through a blocking gRPC call to the chat
 * service. It stores the rooms, their tokens and ids on the owner, then creates one database table
 * per room. The owner is a PushManager or a PushMsgService, fixed by the constructor used.
 * doInBackground routes service-backed tasks to loadForService and otherwise uses pushManager and
 * the Context given at construction. The result is the reply's errno, or -1 on any exception.
 */
package com.qihoo.lightqhsociaty.socket;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.LinkedList;
import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.GetMyRoomListRequest;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.MyRoomListReply;

/**
 * 异步获取所有加入的房间列表
 */
class GetJoinedRoomListTask extends AsyncTask<Map, Void, Integer> {
	/**
	 * Exactly one of pushManager and service is non-null, and a non-null service selects the
	 * PushMsgService path in doInBackground.
	 */
	final PushManager pushManager;
	final PushMsgService service;

	public GetJoinedRoomListTask(PushManager pushManager, Context ctx) {
		super();
		this.pushManager = pushManager;
		this.ctx = ctx;
		this.service = null;
	}

	GetJoinedRoomListTask(PushMsgService service) {
		super();
		this.pushManager = null;
		this.service = service;
	}

	private Context ctx;

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Integer doInBackground(Map... userInfo) {
		if (service != null) {
			return loadForService(userInfo);
		}
		int result = -1;
		try {
			// RegistRunnable sets this static channel just before it starts the task.
			ChatServiceBlockingStub stub = ChatServiceGrpc
					.newBlockingStub(PushManager.channel);
			GetMyRoomListRequest.Builder builder = GetMyRoomListRequest
					.newBuilder();
			// Only the first Map is read, and its "userid" value must be a decimal string;
			// otherwise the cast or parse throws and the task returns -1.
			builder.setUserId(Long.parseLong((String) userInfo[0]
					.get("userid")));
			// The union id is the app's channel suffix, which must parse as an int.
			builder.setUnionId(Integer.parseInt(AppUtils
					.getChannelSuffix(ctx)));
			Logger.logDebug("PushManager",
					"userid=" + (String) userInfo[0].get("userid"));
			Logger.logDebug("PushManager",
					"getUnion_id=" + AppUtils.getChannelSuffix(ctx));
			MyRoomListReply rooms = stub.getMyRoomList(builder.build());

			Logger.logDebug("PushManager", "rooms="
					+ rooms.getRoomsList().size());
			// The steps run in this order because each one reads the result before it: tokens come
			// from roomlist, and the tables come from the roomIds that setRoomIds fills.
			pushManager.roomlist = new LinkedList(
					pushManager.getRealRooms(rooms.getRoomsList(), ctx));
			pushManager.tokenforRoom = pushManager
					.getTokensByRoom(pushManager.roomlist);
			pushManager.setRoomIds();

			DatabaseUtil.getInstance(ctx).createTables(
					pushManager.getTables(pushManager.roomIds, ctx));
			// A reply errno is returned as it is and only exceptions map to -1, so a non-zero
			// errno still leaves the room state rebuilt.
			result = rooms.getErrno();
		} catch (Exception ex) {
			Logger.logException("PushManager", ex);
			result = -1;
		}

		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == (0)) {

		}
	}

	/**
	 * Loads the user's joined rooms over PushMsgService.channel and fills the service's roomlist,
	 * tokenforRoom and roomIds. It also creates a chat table for each room.
	 */
	private Integer loadForService(Map... params) {
		int errno = -1;

		try {

			ChatServiceBlockingStub stub = ChatServiceGrpc.newBlockingStub(PushMsgService.channel);
			GetMyRoomListRequest.Builder request = GetMyRoomListRequest.newBuilder();
			request.setUserId(Long.parseLong((String) params[0].get("userid")));
			request.setUnionId(Integer.parseInt(AppUtils.getChannelSuffix(PushMsgService.ctx)));

			MyRoomListReply reply = stub.getMyRoomList(request.build());
			service.roomlist = new LinkedList(service.getRealRooms(reply.getRoomsList(), PushMsgService.ctx));
			service.tokenforRoom = service.getTokensByRoom(service.roomlist);
			service.setRoomIds();
			DatabaseUtil.getInstance(PushMsgService.ctx).createTables(
					service.getTables(service.roomIds, PushMsgService.ctx));
			errno = reply.getErrno();

		} catch (Exception e) {
			Logger.logException("PushMsgService", e);
			errno = -1;
		}
		return errno;
	}

}
