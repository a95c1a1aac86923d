/*
 * Background loop that cycles the voice icons for as long as playback lasts.
 */
package com.qihoo.lightqhsociaty.chat;

import android.os.Handler;

class VoiceAnimRunnable implements Runnable {
    final VoicePlayClickListener voiceClick;
    Handler animHandler;

    VoiceAnimRunnable(VoicePlayClickListener voiceClick) {
        this.voiceClick = voiceClick;
        this.animHandler = new VoiceAnimHandler(this);
    }

    public void run() {
        long startTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        int msg = 1;
        // playingId holds the clip length in ms. Every 300 ms the loop sends 1, 2, 3, 1 and so on
        // until that much time has passed; for example, a 1000 ms clip sends 1, 2, 3, 1. Setting
        // playingId to 0 ends the loop at the next check.
        while (((long) this.voiceClick.chatAdapter.playingId) > currentTime - startTime) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.animHandler.sendEmptyMessage(msg);
            if (msg % 3 == 0) {
                msg = 0;
            }
            msg++;
            currentTime = System.currentTimeMillis();
        }
        // The last message, 1, leaves the first icon showing as the idle state.
        this.animHandler.sendEmptyMessage(1);
    }
}
