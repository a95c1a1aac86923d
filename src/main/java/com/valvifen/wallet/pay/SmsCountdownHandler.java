/*
 * Counts the SMS dialog's resend button down once per second, keeping only a weak reference to the
 * dialog. A message's what is the seconds left: each positive value shows, for example, "60秒" and
 * posts what minus one a second later, while 0 restores the button. Nothing runs once the dialog
 * is gone or its activity is finishing.
 */
package com.valvifen.wallet.pay;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SmsCountdownHandler extends Handler {

    private WeakReference dialogRef;

    public SmsCountdownHandler(SmsCodeDialog dialog) {
        this.dialogRef = new WeakReference(dialog);
    }

    @Override
    public void handleMessage(Message message) {
        if (this.dialogRef.get() != null
                && !((SmsCodeDialog) this.dialogRef.get()).activity4.isFinishing()) {
            if (message.what > 0) {
                sendEmptyMessageDelayed(message.what - 1, 1000);
                ((SmsCodeDialog) dialogRef.get()).resendButton.setText(new StringBuilder()
                        .append(message.what).append("秒").toString());

            } else {
                ((SmsCodeDialog) dialogRef.get()).resetResendButton();
            }
        }
    }

}
