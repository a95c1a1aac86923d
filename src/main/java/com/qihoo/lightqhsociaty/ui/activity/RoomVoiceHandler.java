/*
 * Main-thread partner of RoomVoiceRecordRunnable, sharing RoomActivity's static recordState,
 * voiceDuration and soundLevel. Message 16 finishes a recording: it moves the state from recording
 * to sending, resets the talk button, and stops the recorder. A clip under one second is then
 * rejected with a toast; otherwise it is sent. Message 17 refreshes the sound-level icon.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.gl.lightqhsociaty_13268.R;

import java.io.File;
import java.io.IOException;

class RoomVoiceHandler extends Handler {
    final RoomVoiceRecordRunnable task;

    RoomVoiceHandler(RoomVoiceRecordRunnable task) {
        super();
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                // The worker keeps posting 16 without sleeping until the state changes, so only
                // the first queued 16 passes this check.
                if (RoomActivity.recordState == RoomActivity.recordStateRecording) {
                    // Leaving the recording state also ends the worker's loop.
                    RoomActivity.recordState = RoomActivity.recordStateSending;
                    task.activity.chatPopupLayout.setVisibility(View.GONE);
                    task.activity.pressToTalkButton.setBackgroundResource(R.drawable.gh_chat_voice_bt);
                    task.activity.pressToTalkButton.setText("按住 说话");
                    task.activity.voiceRecorder.stopRecording();
                    RoomActivity.soundLevel = 0;
                    // voiceDuration grows by 0.2 per 200 ms tick, so a clip needs about five ticks
                    // to be accepted.
                    if (RoomActivity.voiceDuration < 1) {
                        Toast.makeText(task.activity, "说话时间太短!", Toast.LENGTH_SHORT).show();
                        RoomActivity.recordState = RoomActivity.recordStateIdle;
                    } else {
                        // Any exception from setDataSource is only printed, and sending still goes
                        // ahead.
                        MediaPlayer mp = new MediaPlayer();
                        File file = new File(task.activity.voicePath);
                        try {
                            mp.setDataSource(file.getAbsolutePath());
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e1) {
                            e1.printStackTrace();
                        } catch (IllegalStateException e1) {
                            e1.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Sending is skipped only if the state was set back to idle before this
                        // point.
                        if (RoomActivity.recordState != RoomActivity.recordStateIdle) {
                            task.activity.sendVoiceMessage();
                        }
                        task.activity.pageIndex = 1;
                    }
                }
                break;
            case 17:
                // Message 17 arrives after each 200 ms tick while recording, once soundLevel holds
                // the latest amplitude.
                task.activity.updateSoundLevelIcon();
                break;
        }
    }
}
