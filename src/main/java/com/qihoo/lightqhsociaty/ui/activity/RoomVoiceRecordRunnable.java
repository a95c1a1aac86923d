/*
 * Times a voice recording through RoomActivity's static fields. Every 200 ms while the state is
 * recording, it adds 0.2 to voiceDuration, stores the recorder's max amplitude in soundLevel and
 * posts 17. Once a nonzero voiceTimeLimit is reached, it posts 16 so RoomVoiceHandler stops the
 * recording.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Handler;

class RoomVoiceRecordRunnable implements Runnable {
    final RoomActivity activity;

    RoomVoiceRecordRunnable(RoomActivity activity) {
        this.activity = activity;
        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // it must be built on the main thread.
        handler = new RoomVoiceHandler(this);
    }

    Handler handler;

    @Override
    public void run() {
        RoomActivity.voiceDuration = 0;
        while (RoomActivity.recordState == RoomActivity.recordStateRecording) {
            // A limit of 0 disables the cap. With a limit of 60, the check first passes after
            // about 300 ticks.
            if (RoomActivity.voiceDuration >= RoomActivity.voiceTimeLimit && RoomActivity.voiceTimeLimit != 0) {
                handler.sendEmptyMessage(16);
            } else {
                try {
                    Thread.sleep(200);
                    RoomActivity.voiceDuration += 0.2;

                    // The state is rechecked after sleeping, so no amplitude is read once
                    // recording has stopped.
                    if (RoomActivity.recordState == RoomActivity.recordStateRecording) {
                        RoomActivity.soundLevel = activity.voiceRecorder.getMaxAmplitude();
                        handler.sendEmptyMessage(17);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
