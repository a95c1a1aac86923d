/*
 * Plays or stops the voice clip of one chat row. A tap while the adapter's static playing flag is
 * set stops any active playback, zeroes playingId, which ends the animation loop, and resets the
 * icons. Otherwise it plays the file at the given path, stores its duration in playingId, starts
 * VoiceAnimRunnable on a new thread and sets a completion listener that clears the flag. The
 * player and the flag are shared by all rows, so a tap on any row during playback acts as stop.
 */
package com.qihoo.lightqhsociaty.chat;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.gl.lightqhsociaty_13268.R;

import java.io.File;
import java.io.IOException;

class VoicePlayClickListener implements View.OnClickListener {
    private Thread playThread;
    final ChatMsgViewAdapter chatAdapter;
    private Runnable animRunnable;
    private String voicePath;
    private View itemView;
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;

    public VoicePlayClickListener(ChatMsgViewAdapter chatAdapter, View v, String path) {
        this.chatAdapter = chatAdapter;
        this.animRunnable = new VoiceAnimRunnable(this);
        this.voicePath = path;
        this.itemView = v;
        // The icons are looked up once, with the left-side ids, inside the row view given at
        // construction.
        this.icon1 = (ImageView) this.itemView.findViewById(R.id.iv_voice_left1);
        this.icon2 = (ImageView) this.itemView.findViewById(R.id.iv_voice_left2);
        this.icon3 = (ImageView) this.itemView.findViewById(R.id.iv_voice_left3);
    }

    private void startAnimation() {
        this.playThread = new Thread(this.animRunnable);
        this.playThread.start();
    }

    public void onClick(View v) {
        if (ChatMsgViewAdapter.playing) {
            if (this.chatAdapter.mediaPlayer.isPlaying()) {
                this.chatAdapter.mediaPlayer.stop();
                ChatMsgViewAdapter.playing = false;
            } else {
                ChatMsgViewAdapter.playing = false;
            }
            // Zeroing playingId makes the animation loop's time check fail, so the thread finishes
            // soon after.
            this.chatAdapter.playingId = 0;
            this.icon1.setVisibility(View.VISIBLE);
            this.icon2.setVisibility(View.INVISIBLE);
            this.icon3.setVisibility(View.INVISIBLE);
            return;
        }
        // A new player is made on each start; the adapter's previous one is released and replaced.
        if (this.chatAdapter.mediaPlayer != null) {
            this.chatAdapter.mediaPlayer.release();
        }
        this.chatAdapter.mediaPlayer = new MediaPlayer();
        File file = new File(this.voicePath);
        try {
            this.chatAdapter.mediaPlayer.setDataSource(file.getAbsolutePath());
            this.chatAdapter.mediaPlayer.prepare();
            this.chatAdapter.mediaPlayer.start();
            // The duration is stored before startAnimation because the animation loop reads
            // playingId as its time limit.
            this.chatAdapter.playingId = this.chatAdapter.mediaPlayer.getDuration();
            startAnimation();
            ChatMsgViewAdapter.playing = true;
            this.chatAdapter.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            // If any of these errors happens before start, the playing flag stays false and no
            // animation starts, so the next tap tries again.
            e4.printStackTrace();
        }
    }
}
