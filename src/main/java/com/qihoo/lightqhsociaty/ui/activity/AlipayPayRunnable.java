/*
 * Runs one Alipay payment with the order string kept in CouponActivity.url, and posts the raw
 * result string as message 100 for PaymentHandler to parse into a PayResult.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.qihoo.lightqhsociaty.util.Logger;

class AlipayPayRunnable implements Runnable {

    final PaymentHandler handler;

    AlipayPayRunnable(PaymentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(handler.activity);
        Logger.logDebug(handler.activity.logTag, "alipay orderInfo = " + handler.activity.url);
        // pay blocks until the payment flow returns, so PaymentHandler starts this on its own
        // thread.
        String result = alipay.pay(handler.activity.url);

        Message msg = new Message();
        msg.what = 100;
        msg.obj = result;
        handler.activity.handler.sendMessage(msg);
    }
}
