/*
 * Acts on keyboard messages. Code 1 removes the send bar from layout (GONE). Code 2 shows the send
 * bar only if the input method is currently active for the comment field. Other codes are ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class KeyboardVisibilityHandler extends Handler {
    final GameUCActivity activity;

    KeyboardVisibilityHandler(GameUCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                this.activity.sendRoot.setVisibility(8);
                break;
            case 2:
                // Case 2 is the last case, so the missing break has no effect.
                InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");
                if (inputMethodManager.isActive(this.activity.commentInput)) {
                    this.activity.sendRoot.setVisibility(0);
                }
        }

    }
}
