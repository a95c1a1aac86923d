/*
 * Downloads a chat file from a URL to a local path built from the room id and the URL, on whatever
 * thread runs it. Once the whole body is written it sends a message with what 1 and the chat to
 * the ChatManager's handler, which stores the path and publishes the chat. Any exception stops
 * before that message, so the chat is then not published.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Message;

import com.qihoo.lightqhsociaty.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

class FileDownloadTask
  implements Runnable
{
  final ChatManager task;
  final String url;
  final String roomId;
  final GameUnionChatProto.Chat chat;
  
  FileDownloadTask(ChatManager task, String url, String roomId, GameUnionChatProto.Chat chat)
  {
    this.task = task;
    this.url = url;
    this.roomId = roomId;
    this.chat = chat;
  }
  
  @Override
  public void run()
  {
    OutputStream outputStream = null;
    try
    {
      URL downloadUrl = new URL(this.url);
      String path = AppUtils.buildVoicePath(this.task.activity, this.roomId, this.url);
      File file = new File(path);
      File parentFile = file.getParentFile();
      // Missing directories are created so the FileOutputStream below can open the file.
      if (!parentFile.exists()) {
        parentFile.mkdirs();
      }
      // An existing file is deleted and a missing one is created; either way the FileOutputStream
      // below creates or truncates it, so an earlier download is overwritten.
      if (!file.exists())
      {
        try
        {
          file.createNewFile();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        file.delete();
      }
      HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
      connection.setDoInput(true);
      connection.setDoOutput(false);
      connection.setRequestMethod("GET");
      connection.connect();
      InputStream inputStream = connection.getInputStream();
      outputStream = new FileOutputStream(file);
      byte[] buffer = new byte[1024];
      // Copies in 1 KB chunks until read returns -1 at end of stream, writing only the count
      // actually read.
      for (;;)
      {
        int read = inputStream.read(buffer);
        if (read == -1) {
          break;
        }
        outputStream.write(buffer, 0, read);
      }
      outputStream.flush();
      // Tell the handler that the file for this chat is now stored locally
      Message message = new Message();
      message.what = 1;
      message.obj = this.chat;
      this.task.handler.sendMessage(message);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // The stream is still null when the failure came before it was opened.
      if (outputStream != null) {
        try
        {
          outputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
