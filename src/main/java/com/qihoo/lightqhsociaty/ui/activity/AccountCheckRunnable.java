/*
 * Asks the Alipay SDK whether an Alipay account exists and hands the boolean to CouponActivity's
 * handler as message 200, where PaymentHandler decides whether to start payment.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AccountCheckRunnable implements Runnable {

    final CouponActivity activity;

    AccountCheckRunnable(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        boolean exists = alipay.checkAccountIfExist();

        Message msg = new Message();
        msg.what = 200;
        msg.obj = exists;
        activity.handler.sendMessage(msg);
    }
}
