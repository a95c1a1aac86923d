/*
 * Handler that shows exactly one of the three voice icons of the owning click listener: message 1
 * shows the first, 2 the second and 3 the third, hiding the other two. It is bound to the looper
 * of the thread that built it, which lets the background animation loop change views. Any other
 * message code is ignored.
 */
package com.qihoo.lightqhsociaty.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VoiceAnimHandler extends Handler {
    final VoiceAnimRunnable animRunnable;

    VoiceAnimHandler(VoiceAnimRunnable runnable) {
        this.animRunnable = runnable;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.animRunnable.voiceClick.icon1.setVisibility(View.VISIBLE);
            this.animRunnable.voiceClick.icon2.setVisibility(View.INVISIBLE);
            this.animRunnable.voiceClick.icon3.setVisibility(View.INVISIBLE);
        } else if (msg.what == 2) {
            this.animRunnable.voiceClick.icon1.setVisibility(View.INVISIBLE);
            this.animRunnable.voiceClick.icon2.setVisibility(View.VISIBLE);
            this.animRunnable.voiceClick.icon3.setVisibility(View.INVISIBLE);
        } else if (msg.what == 3) {
            this.animRunnable.voiceClick.icon1.setVisibility(View.INVISIBLE);
            this.animRunnable.voiceClick.icon2.setVisibility(View.INVISIBLE);
            this.animRunnable.voiceClick.icon3.setVisibility(View.VISIBLE);
        }
    }
}
