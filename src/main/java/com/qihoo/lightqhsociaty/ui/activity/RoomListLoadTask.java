/*
 * Loads the user's chat rooms and merges them into GHChatActivity's conversation list. In the
 * background it fetches the room list over the activity's gRPC channel, passes the rooms through
 * filterJoinedRooms, derives tokens and room ids on the activity, and creates their tables. Back
 * on the main thread, each room id gets its cached "::"-separated last message applied; if there
 * is none and it is the current room, a row is built from its stored chats instead. The list is
 * then sorted with messageOrder and shown, and the progress indicator is dismissed whatever the
 * result.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.lightqhsociaty.chat.ChatMessage;
import com.qihoo.lightqhsociaty.chat.ChatMessage2;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.ui.adapter.TipMsgAdapter;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc.ChatServiceBlockingStub;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.GetMyRoomListRequest;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.MyRoomListReply;

class RoomListLoadTask extends AsyncTask {

	final GHChatActivity activity;

	RoomListLoadTask(GHChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Writes roomInfos, roomTokens and roomIds on the activity from the worker thread.
	 * showRoomList reads roomIds afterwards, so collectRoomIds must run before the tables are
	 * created and before this returns.
	 */
	protected Integer loadRoomList(Map<String, String>... params) {
		Integer errno = null;
		try {
			ChatServiceBlockingStub stub = ChatServiceGrpc
					.newBlockingStub(activity.channel);
			GetMyRoomListRequest.Builder builder = GetMyRoomListRequest
					.newBuilder();
			builder.setUserId(Long.parseLong((String) params[0]
					.get("userid")));
			// The union id is the channel suffix parsed as an int; a non-numeric suffix throws and
			// yields -1.
			builder.setUnionId(Integer.parseInt(AppUtils
					.getChannelSuffix(activity)));
			GetMyRoomListRequest request = builder.build();
			MyRoomListReply reply = stub.getMyRoomList(request);
			Logger.logDebug("GHChatActivity",
					"userid=" + (String) params[0].get("userid"));
			Logger.logDebug("GHChatActivity",
					"getUnion_id=" + AppUtils.getChannelSuffix(activity));
			Logger.logDebug("GHChatActivity", "rooms=" + reply.toString());
			activity.roomInfos = new LinkedList<>(
					activity.filterJoinedRooms(reply.getRoomsList()));
			activity.roomTokens = activity
					.roomTokenMap(activity.roomInfos);
			activity.collectRoomIds();
			DatabaseUtil db = DatabaseUtil.getInstance(activity);
			db.createTables(activity
					.prefixRoomIds(activity.roomIds));
			errno = reply.getErrno();
		} catch (Exception e) {
			Logger.logException("GHChatActivity", e);
			// Any exception, including a failed call, becomes -1, which hides the room section.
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
		showRoomList((Integer) result);
	}

	protected void showRoomList(Integer result) {
		if (result == 0) {
			activity.jutuanLayout.setVisibility(View.VISIBLE);
			// The count covers every collected room id, including ones with no cached message and
			// no row.
			activity.jutuanContent.setText("共有"
					+ activity.roomIds.size() + "个群聊频道");
			for (int j = 0; j < activity.roomIds.size(); j++) {
				String lastMsg = AppUtils.readInternalFile(activity, "room_"
						+ activity.roomIds.get(j) + "_lastmsg");
				if (!TextUtils.isEmpty(lastMsg)) {
					String[] array;
					// Same record layout as in NewMessageReceiver: at least 12 fields, with 0 room
					// id, 1 status, 2 content, 3 time, 5 room name, 6 title, 7 category code, 8
					// last message, 10 type and 11 app id.
					array = lastMsg.split("::");
					int i = 0;
					// Field 0, the room id, is the lookup key; the row key holds field 5, the
					// room name.
					String roomKey = array[0];
					String category = DataManager.getInstance()
							.findTitleByCode(Integer.parseInt(array[7]));
					for (i = 0; i < activity.chatList.size(); i++) {
						if (roomKey.equals(activity.chatList.get(i).getRoomId())) {
							activity.chatList.get(i).setKey(array[5]);
							activity.chatList.get(i).setContent(array[2]);
							activity.chatList.get(i).setTime(
									Long.parseLong(array[3]));
							activity.chatList.get(i).setStatus(
									Integer.parseInt(array[1]));
							activity.chatList.get(i).setTitle(array[6]);
							activity.chatList.get(i).setRoomId(array[0]);
							// The unread count comes from an internal file named by the room id;
							// an empty file keeps the row's current count.
							String unreadCount = AppUtils.readInternalFile(
									activity, roomKey);
							if (!TextUtils.isEmpty(unreadCount)) {
								activity.chatList.get(i).setUnreadCount(
										Integer.parseInt(unreadCount));
							}
							activity.chatList.get(i).setLastMsg(array[8]);
							activity.chatList.get(i).setCategoryName(category);
							activity.chatList.get(i).setCategory(
									Integer.parseInt(array[7]));
							activity.chatList.get(i).setType(array[10]);
							activity.chatList.get(i).setAppId(array[11]);
							break;
						}
					}
					// Reaching the list size means the loop found no row with this room id, so a
					// new one is built.
					if (i == activity.chatList.size()) {
						ChatMessage2 item = new ChatMessage2();
						item.setKey(array[5]);
						item.setContent(array[2]);
						item.setTime(Long.parseLong(array[3]));
						item.setStatus(Integer.parseInt(array[1]));
						item.setTitle(array[6]);
						item.setRoomId(array[0]);
						String unreadCount = AppUtils.readInternalFile(activity,
								roomKey);
						if (!TextUtils.isEmpty(unreadCount)) {
							item.setUnreadCount(Integer.parseInt(unreadCount));
						}
						item.setLastMsg(array[8]);
						item.setCategoryName(category);
						item.setCategory(Integer.parseInt(array[7]));
						item.setType(array[10]);
						item.setAppId(array[11]);
						if (item.getTitle() != null
								&& !"".equals(item.getTitle())
								&& !"null".equals(item.getTitle()))
							activity.chatList.add(0, item);
					}
				} else {
					// Without a cached message, a row is built only for the activity's current
					// room id; other uncached rooms get no row.
					if (activity.roomId.equals(activity.roomIds.get(j))) {
						ChatMessage2 item = new ChatMessage2();
						item.setKey(activity.roomName);
						item.setTitle(activity.accessToken);
						item.setRoomId(activity.roomId);
						// Only the first record returned for arguments 0 and 1 feeds status,
						// content and time. With none, status -1, empty content and time 0 are
						// used.
						List<ChatMessage> messages = ChatDbManager
								.queryChats(DatabaseUtil.getInstance(activity),
										activity.roomId, 0, 1);
						if (messages != null && messages.size() > 0) {
							item.setStatus(messages.get(0).getStatus());
							item.setContent(messages.get(0).getContent());
							item.setTime(messages.get(0).getTime());
						} else {
							item.setStatus(-1);
							item.setContent("");
							item.setTime(0L);
						}
						item.setUpdateTime("");
						// App id is fixed at "1"; RoomItemClickListener parses it as an int for
						// the "type" extra when the row is opened.
						item.setAppId("1");
						// The row is added only when accessToken is non-null, non-empty and not
						// the string "null".
						if (item.getTitle() != null
								&& !"".equals(item.getTitle())
								&& !"null".equals(item.getTitle()))
							activity.chatList.add(0, item);
					}
				}
			}
			// Sorting comes after all inserts, because new rows were put at index 0 regardless of
			// their time.
			Collections.sort(activity.chatList, activity.messageOrder);
			if (activity.chatAdapter == null) {
				activity.chatAdapter = new TipMsgAdapter(activity,
						activity.chatList);
				activity.gameListView.setAdapter(activity.chatAdapter);
			} else {
				activity.chatAdapter.notifyDataSetChanged();
			}
		} else {
			activity.jutuanLayout.setVisibility(View.GONE);
		}
		activity.dismissProgress();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Raw types mean params arrives as an Object[] holding the Map. Only the first one is used.
		return loadRoomList((Map<String, String>) params[0]);
	}

}
