/*
 * Serves the bind-game screen. A message whose what is 100 carries a GameInfo, which is posted on
 * the shared event bus before the screen finishes. Other messages are ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.qihoo.lightqhsociaty.entity.GameInfo;

import net.renrira.gameunion.chatservice.BusProvider;

class GameBindHandler extends Handler {
    final GHBindGameActivity owner;
    GameBindHandler(GHBindGameActivity a) {
        owner = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            GameInfo gameInfo = (GameInfo) msg.obj;
            BusProvider.getInstance().post(gameInfo);
            owner.finish();
        }
    }
}
