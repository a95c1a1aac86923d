/*
 * Drives the resend button's countdown: each message's what value is the seconds left, shown on
 * the button while the next message is queued one second later, until zero resets the button.
 */
package com.valvifen.wallet.pay;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CaptchaCountdownHandler2 extends Handler {
    private WeakReference activityRef;

    public CaptchaCountdownHandler2(QPWalletBaseCaptchaActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The activity is held weakly, and the chain stops once the activity is gone or finishing.
        if (activityRef.get() != null && !((QPWalletBaseCaptchaActivity) activityRef.get())
            .isFinishing()) {
            if (msg.what > 0) {
                // Starting from 3, the button shows 3, 2 and 1 one second apart, then resets when
                // 0 arrives.
                sendEmptyMessageDelayed(msg.what - 1, 1000L);
                ((QPWalletBaseCaptchaActivity) activityRef.get()).resendButton.setText(msg.what
                    + "秒");
            } else {
                ((QPWalletBaseCaptchaActivity) activityRef.get()).resetResendButton();
            }
        }
    }
}
