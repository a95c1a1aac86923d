/*
 * Main-thread handler for the room-list screen; it turns messages from background tasks and
 * callbacks into updates on GHJutuanActivity. Message 0 sets the chat channel and starts loading.
 * Message 3 carries the user's own rooms and then requests the other rooms, and message 1 carries
 * those other rooms. Message 4 carries the reply for a joined room and opens it, while message 2
 * only redraws both lists. Every branch touches the activity's views, so the handler must be
 * created on the main thread, whose looper it binds to.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;

import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.ui.adapter.RoomListAdapter;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;

/**
 * 群组消息处理器
 */
class JutuanHandler extends Handler {

    private final GHJutuanActivity activity;

    JutuanHandler(GHJutuanActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // RoomListTask sends this reply only when its errno is 0.
                GameUnionChatProto.RoomListReply reply = (GameUnionChatProto.RoomListReply) msg.obj;
                activity.otherRooms = activity
                        .filterOtherRooms(reply.getRoomsList());
                // The rooms are sorted with the activity's roomCallback comparator before the
                // count and the adapter are updated.
                Collections.sort(activity.otherRooms, activity.roomCallback);
                // With rooms, the list and a count such as "(3)" are shown; with none, the empty
                // view takes the list's place and the count is hidden.
                if (activity.otherRooms != null && activity.otherRooms.size() > 0) {
                    activity.otherListView.setVisibility(View.VISIBLE);
                    activity.noOtherView.setVisibility(View.GONE);
                    activity.otherRoomCountView.setVisibility(View.VISIBLE);
                    activity.otherRoomCountView
                            .setText("(" + activity.otherRooms.size() + ")");
                    // The adapter is created and attached only once; later passes swap its items
                    // and notify it, so the list keeps the same instance.
                    if (activity.otherRoomAdapter == null) {
                        activity.otherRoomAdapter = new RoomListAdapter(activity.context, activity.otherRooms);
                        activity.otherListView.setAdapter(activity.otherRoomAdapter);
                    } else {
                        activity.otherRoomAdapter.setItems(activity.otherRooms);
                        activity.otherRoomAdapter.notifyDataSetChanged();
                    }
                } else {
                    activity.otherListView.setVisibility(View.GONE);
                    activity.noOtherView.setVisibility(View.VISIBLE);
                    activity.otherRoomCountView.setVisibility(View.GONE);
                }
                // The joined-room adapter is also refreshed from myRooms, which is set by message
                // 3 before the other rooms are requested.
                if (activity.myRoomAdapter != null) {
                    activity.myRoomAdapter.setItems(activity.myRooms);
                }
                if (activity.myRoomAdapter != null) {
                    activity.myRoomAdapter.notifyDataSetChanged();
                }
                // In this handler only message 1 dismisses the progress dialog; message 3 leads
                // here by calling loadOtherRooms.
                activity.dismissProgress();
                break;
            case 2:
                // Redraws only the lists and adapters that already exist, so this message may
                // arrive before either list has loaded.
                if (activity.joinedListView != null) {
                    activity.joinedListView.requestLayout();
                }
                if (activity.otherListView != null) {
                    activity.otherListView.requestLayout();
                }
                if (activity.myRoomAdapter != null) {
                    activity.myRoomAdapter.notifyDataSetChanged();
                }
                if (activity.otherRoomAdapter != null) {
                    activity.otherRoomAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // MyRoomListTask sends this reply only when its errno is 0.
                GameUnionChatProto.MyRoomListReply myRoomReply = (GameUnionChatProto.MyRoomListReply) msg.obj;
                activity.myRooms = activity.parseMyRooms(myRoomReply
                        .getRoomsList());
                Collections.sort(activity.myRooms, activity.roomCallback);
                // Local tables for the topic keys built from the joined rooms are created before
                // the list is shown.
                DatabaseUtil.getInstance(activity.context).createTables(
                        activity.buildTopicKeysFromRooms(activity.myRooms));
                // When zongRoom is set, its name and the union notice fill the header views.
                if (activity.zongRoom != null) {
                    activity.zongNameView.setText(activity.zongRoom.getName());
                    activity.leaderView.setText(UnionInfo.getInstance()
                            .getNotice());
                }
                if (activity.myRooms != null && activity.myRooms.size() > 0) {
                    activity.joinedListView.setVisibility(View.VISIBLE);
                    activity.noJoinedView.setVisibility(View.GONE);
                    activity.myRoomCountView.setVisibility(View.VISIBLE);
                    activity.myRoomCountView
                            .setText("(" + activity.myRooms.size() + ")");
                    if (activity.myRoomAdapter == null) {
                        activity.myRoomAdapter = new RoomListAdapter(activity.context, activity.myRooms);
                        activity.joinedListView.setAdapter(activity.myRoomAdapter);
                    } else {
                        activity.myRoomAdapter.setItems(activity.myRooms);
                        activity.myRoomAdapter.notifyDataSetChanged();
                    }
                } else {
                    activity.joinedListView.setVisibility(View.GONE);
                    activity.noJoinedView.setVisibility(View.VISIBLE);
                    activity.myRoomCountView.setVisibility(View.GONE);
                }
                // The other rooms are requested only after myRooms is set, because the message 1
                // branch refreshes the joined list from myRooms.
                activity.loadOtherRooms();
                break;
            case 4:
                // The reply's data becomes both unionIdText and the current room's id, and both
                // are set before gotoRoom opens the room.
                GameUnionChatProto.CommonReply common = (GameUnionChatProto.CommonReply) msg.obj;
                // Tables for the current room's topic key are created before the room is entered.
                DatabaseUtil.getInstance(activity.context).createTables(
                        activity.buildTopicKeys(activity.currentRoom.getTopicKey()));
                activity.unionIdText = common.getData();
                activity.currentRoom.setRoomId(common.getData());
                activity.gotoRoom(activity.currentRoom);
                break;
            case 0:
                // The channel must be set before initChannelData, since the room list tasks build their
                // stubs from it.
                activity.channel = ChannelSvc.getInstance().getChannel();
                activity.initChannelData();
                break;
            default:
                break;
        }
    }
}
