/*
 * When playback ends, it clears the adapter's shared playing flag and resets the row's icons to
 * the idle state, with only the first icon visible.
 */
package com.qihoo.lightqhsociaty.chat;

import android.media.MediaPlayer;
import android.view.View;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayClickListener voiceClick;

    VoiceCompletionListener(VoicePlayClickListener voiceClick) {
        this.voiceClick = voiceClick;
    }

    public void onCompletion(MediaPlayer player) {
        if (ChatMsgViewAdapter.playing) {
            ChatMsgViewAdapter.playing = false;
        }
        this.voiceClick.icon1.setVisibility(View.VISIBLE);
        this.voiceClick.icon2.setVisibility(View.INVISIBLE);
        this.voiceClick.icon3.setVisibility(View.INVISIBLE);
    }
}
