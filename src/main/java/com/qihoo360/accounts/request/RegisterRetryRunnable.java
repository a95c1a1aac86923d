/*
 * Posted on SmsRegister's handler by SentReceiver and QueryTask. Each run starts a new QueryTask,
 * building the CheckMobileSmsRegRequest from the owner's nonce only once and reusing it on later
 * polls.
 */
package com.qihoo360.accounts.request;

import com.qihoo360.accounts.request2.CheckMobileSmsRegRequest;

class RegisterRetryRunnable implements Runnable {
    final SmsRegister owner;

    RegisterRetryRunnable(SmsRegister smsRegister) {
        owner = smsRegister;
    }

    @Override
    public void run() {
        if (owner.queryRequest == null) {
            owner.queryRequest = new CheckMobileSmsRegRequest(owner.context, owner.callback, owner.nonce);
        }

        QueryTask task = new QueryTask(owner, owner.context, owner.queryRequest);
        task.execute();
    }
}
