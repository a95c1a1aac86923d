/*
 * Posted runnable that sizes a progress wheel to a square whose side equals its label's width, run
 * after layout so the width is measured.
 */
package com.qihoo.lightqhsociaty.role;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.lightqhsociaty.ui.widget.ProgressWheelEx;

class ResizeRunnable implements Runnable {

    final GameRoleView owner;
    final TextView tv;
    final ProgressWheelEx pw;

    ResizeRunnable(GameRoleView owner, TextView tv,
                   ProgressWheelEx pw) {
        this.owner = owner;

        this.tv = tv;
        this.pw = pw;
    }

    @Override
    public void run() {
        int width = tv.getWidth();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pw
                .getLayoutParams();
        // The cast requires the wheel's parent to be a FrameLayout.
        layoutParams.width = width;
        layoutParams.height = width;
        pw.setLayoutParams(layoutParams);

    }

}
