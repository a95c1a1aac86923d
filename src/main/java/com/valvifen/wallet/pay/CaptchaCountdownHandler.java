/*
 * Counts the captcha activity's resend button down once per second. It holds the activity only
 * through a weak reference, so a pending message does not keep the activity alive.
 */
package com.valvifen.wallet.pay;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 获取验证码之后，验证码再次获取倒计时的Handler
 */
class CaptchaCountdownHandler extends Handler {

    private WeakReference activityRef;
    public CaptchaCountdownHandler(QPWalletPayCaptchaActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        // Ends the chain when the activity has been collected or is finishing, because its button
        // can no longer be updated.
        if (this.activityRef.get() == null
                || ((QPWalletPayCaptchaActivity) this.activityRef.get()).isFinishing()) {
            return;
        }

        // The message's what field is the number of seconds left. With 60, the button shows "60秒"
        // and 59 is posted a second later; at 0, enableResend runs and nothing more is posted.
        if (message.what > 0) {
            sendEmptyMessageDelayed(message.what - 1, 1000);
            ((QPWalletPayCaptchaActivity) activityRef.get()).resendButton.setText(new StringBuilder()
            		.append(message.what).append("秒").toString());
        } else {
            ((QPWalletPayCaptchaActivity) activityRef.get()).enableResend();
        }
    }
}
