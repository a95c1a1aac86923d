/*
 * Receives the "SENT_SMS_ACTION" broadcast for SmsRegister's outgoing SMS. On RESULT_OK it records
 * the send time and posts the first status query 5 seconds later; any other result reports
 * 10002/20005. Either way it unregisters itself and clears the owner's field, so it handles one
 * send result.
 */
package com.qihoo360.accounts.request;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class SentReceiver extends BroadcastReceiver {
    final SmsRegister owner;

    SentReceiver(SmsRegister smsRegister) {
        owner = smsRegister;
    }

    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter("SENT_SMS_ACTION");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                // This time starts the 35 s polling window that QueryTask.retryOrFail measures.
                owner.lastSmsSentTime = System.currentTimeMillis();
                owner.handler.postDelayed(owner.retryRunnable, 5000L);
                break;
            default:
                // 发短信失败，告知调用方
                if(owner.listener != null) {
                	owner.listener.onRegisterError(10002, 20005, null, null);
                }
                break;
        }

        if (owner.receiver != null) {
            context.unregisterReceiver(owner.receiver);
            // Clearing the field makes the next sendSms register a fresh receiver.
            owner.receiver = null;
        }
    }
}
