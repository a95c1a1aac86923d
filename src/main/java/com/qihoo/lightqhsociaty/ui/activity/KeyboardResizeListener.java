/*
 * Turns size changes of GameUCActivity's resizable layout into messages on the activity's handler,
 * so the keyboard state is acted on later, from that handler's queue.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Handler;

import com.qihoo.lightqhsociaty.ui.widget.ResizeLinearLayout;

class KeyboardResizeListener implements ResizeLinearLayout.OnResizeListener {
    final GameUCActivity activity;

    KeyboardResizeListener(GameUCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Layout grew: keyboard hidden (1); otherwise shown (2)
        byte what;
        if (height > oldHeight) {
            what = 1;
        } else {
            what = 2;
        }

        Handler handler = this.activity.handler;
        // An unchanged height counts as shown, since only a strictly larger height sends 1.
        handler.obtainMessage(what).sendToTarget();
    }
}
