/*
 * Finishes a downloaded chat file on the handler's thread: a message with what 1, as
 * FileDownloadTask sends once the file is written, has its local path recorded in the chat
 * database and its chat posted on the event bus; other codes are ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;

import net.renrira.gameunion.chatservice.BusProvider;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class ChatMessageHandler
  extends Handler
{
  final ChatManager task;
  
  ChatMessageHandler(ChatManager task)
  {
    this.task = task;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // A downloaded chat file: store its local path and publish the chat
    case 1:
      {
        GameUnionChatProto.Chat chat = (GameUnionChatProto.Chat) message.obj;
        // The message carries only the chat, so the path is recomputed here from the room id and
        // the chat content.
        String path = AppUtils.buildVoicePath(this.task.activity, chat.getRoomId(), chat.getContent());
        ChatDbManager.updateVoicePath(DatabaseUtil.getInstance(this.task.activity), chat.getRoomId(), path, chat.getChatId());
        BusProvider.getInstance().post(chat);
        break;
      }
    default:
      break;
    }
  }
}
