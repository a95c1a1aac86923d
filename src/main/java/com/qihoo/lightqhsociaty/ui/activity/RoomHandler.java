/*
 * Main-thread handler that applies RoomActivity's background loads to the chat list view. Message
 * 0 follows the initial database load: it sets the title, builds the adapter, scrolls to the
 * bottom, registers MsgListSvc and installs the emoji panel. Message 1 prepends fetched history
 * and schedules message 4, which keeps the view on the previously first message. Message 2 ends a
 * refresh that added nothing.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.chat.ChatMsgViewAdapter;

import net.renrira.gameunion.chatservice.MsgListSvc;
import net.renrira.gameunion.chatservice.ServiceManager;

class RoomHandler extends Handler {
    final RoomActivity activity;

    RoomHandler(RoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The title falls back to the gh_chatroom string when the room has no name.
                if (activity.roomName != null) {
                    activity.titleBar.setTitleValue(activity.roomName);
                } else {
                    activity.titleBar.setTitleValue(R.string.gh_chatroom);
                }
                // With an empty or null list, no adapter is created here, though the service is
                // still registered.
                if (activity.messages != null && activity.messages.size() > 0) {

                    activity.markTimeVisibility(activity.messages);
                    ((ListView) activity.messageList.getRefreshableView()).setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

                    activity.adapter = new ChatMsgViewAdapter(activity, activity.messages,
                            activity.channel, activity.token, activity.roomType,
                            activity.isCreator, activity.isAdmin, activity.adminIds);

                    activity.messageList.setAdapter(activity.adapter);
                    ((ListView) activity.messageList.getRefreshableView()).setSelection(((ListView) activity.messageList.getRefreshableView())
                            .getCount() - 1);
                }
                ServiceManager.getInstance(activity).registerService(MsgListSvc.class);
                // RoomEmojiconsRunnable runs on a new thread, started after MsgListSvc is
                // registered.
                new Thread(new RoomEmojiconsRunnable(this)).start();

                break;
            case 1:
                if (activity.historyList != null && activity.historyList.size() > 0) {
                    ((ListView) activity.messageList.getRefreshableView()).setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

                    // Inserting at index 0 keeps messages in chronological order. This relies on
                    // case 0 having already set messages and adapter.
                    activity.messages.addAll(0, activity.historyList);

                    activity.markTimeVisibility(activity.messages);

                    activity.adapter.notifyDataSetChanged();
                    // Message 4 is delayed 100 ms, so it runs after this message returns and the
                    // data change has been posted to the list.
                    activity.handler.sendEmptyMessageDelayed(4, 100);

                }
                // The refresh is completed whether or not any history arrived.
                activity.messageList.onRefreshComplete();
                break;
            case 2:
                ((ListView) activity.messageList.getRefreshableView()).setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

                activity.messageList.onRefreshComplete();
                break;

            case 4:
                ((ListView) activity.messageList.getRefreshableView()).setSelection(activity.historyList.size());
                ((ListView) activity.messageList.getRefreshableView()).setSelected(true);
                break;
        }
    }
}
