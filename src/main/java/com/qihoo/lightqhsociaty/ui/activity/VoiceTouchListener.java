/*
 * Drives push-to-talk on the room's voice button. pageIndex holds the state, 1 idle and 2
 * recording, so a press starts a recording only when idle and a release acts only while recording.
 * A release above the button discards the recording; elsewhere the message is sent if the recorder
 * is not idle. In voice mode each event also switches the speak and cancel hints by finger
 * position.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.util.AppUtils;

import java.io.File;

class VoiceTouchListener
  implements View.OnTouchListener
{
  final RoomActivity activity;
  
  VoiceTouchListener(RoomActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    boolean handled = false;
    // Without external storage nothing is recorded and the event is left unconsumed.
    if (!Environment.getExternalStorageDirectory().exists())
    {
      Toast.makeText(this.activity, "No SDCard", 1).show();
    }
    else
    {
      if (this.activity.voiceMode)
      {
        int[] location = new int[2];
        this.activity.pressToTalkButton.getLocationInWindow(location);
        // Action 0 is ACTION_DOWN; the new path goes into voicePath, which RoomMembersTask reads
        // when uploading.
        if ((event.getAction() == 0) && (this.activity.pageIndex == 1))
        {
          // Pressed: start recording
          if (this.activity.adapter != null) {
            this.activity.adapter.setPlayingId(0L);
          }
          this.activity.chatPopupLayout.setVisibility(0);
          this.activity.pressToTalkButton.setBackgroundResource(R.drawable.gh_chat_voice_downbt);
          this.activity.pressToTalkButton.setText("松开 结束");
          this.activity.voicePath = AppUtils.buildDatedVoicePath(this.activity, this.activity.roomId);
          this.activity.startRecording(this.activity.voicePath);
          this.activity.pageIndex = 2;
        }
        else if ((event.getAction() == 1) && (this.activity.pageIndex == 2))
        {
          // Released: stop recording, and drop the file when released above the button
          this.activity.chatPopupLayout.setVisibility(8);
          this.activity.pressToTalkButton.setBackgroundResource(R.drawable.gh_chat_voice_bt);
          this.activity.pressToTalkButton.setText("按住 说话");
          this.activity.stopRecording();
          // The y position is relative to the button, so a negative value means the finger was
          // lifted above it.
          if (event.getY() < 0.0F)
          {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + this.activity.voicePath);
            if (file.exists()) {
              file.delete();
            }
          }
          else if (RoomActivity.recordState != RoomActivity.recordStateIdle)
          {
            // Sent only when the recorder state is not idle; otherwise the release just ends the
            // press.
            this.activity.sendVoiceMessage();
          }
          this.activity.pageIndex = 1;
        }
        if (event.getY() < 0.0F)
        {
          this.activity.pressToTalkButton.setText("按住 说话");
          this.activity.speakLayout.setVisibility(8);
          this.activity.cancelLayout.setVisibility(0);
        }
        else
        {
          this.activity.speakLayout.setVisibility(0);
          this.activity.cancelLayout.setVisibility(8);
        }
      }
      // Events are consumed whenever storage exists, even when voice mode is off.
      handled = true;
    }
    return handled;
  }
}
