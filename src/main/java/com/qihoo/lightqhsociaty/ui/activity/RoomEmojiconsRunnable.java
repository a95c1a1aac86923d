/*
 * Replaces the emojicons container with a new EmojiconsFragment. Only after committing that
 * transaction does it make the activity handle emoji-button clicks, so the button is wired after
 * the panel is requested.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.gl.lightqhsociaty_13268.R;
import com.rockerhieu.emojicon.EmojiconsFragment;

class RoomEmojiconsRunnable implements Runnable {
    final RoomHandler handler;

    RoomEmojiconsRunnable(RoomHandler handler) {
        this.handler = handler;
    }


    @Override
    public void run() {
        handler.activity.getSupportFragmentManager()
                .beginTransaction().replace(R.id.emojicons, EmojiconsFragment.newInstance(false))
                .commit();

        handler.activity.emojiButton.setOnClickListener(handler.activity);
    }
}
