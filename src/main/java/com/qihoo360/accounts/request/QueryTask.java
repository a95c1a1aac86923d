/*
 * Polls the registration status after the SMS has been sent. A parsed response with info fills a
 * new TokenInfo on the owner, using the account as both clientId and secMobile, and reports
 * success when the status is "yes". Errno 1020302 or an unparsable response goes to retryOrFail.
 * Any other errno ends with 10000, and an HTTP failure ends with 10001.
 */
package com.qihoo360.accounts.request;

import android.content.Context;

import com.qihoo360.accounts.api.net.HttpRequest;
import com.qihoo360.accounts.api.net.task.HttpTask;
import com.qihoo360.accounts.api.request.impl.parser.SmsRegResponse;
import com.qihoo360.accounts.account.model.TokenInfo;

class QueryTask extends HttpTask {
    final SmsRegister owner;

    public QueryTask(SmsRegister smsRegister, Context context, HttpRequest request) {
        super(context, request);
        owner = smsRegister;
    }

    @Override
    protected void onHttpSuccess(String result) {
        SmsRegResponse res = new SmsRegResponse();
        if (res.parse(result) && res.info != null) {
            // owner.result is set before the status check, so a pending or failed response also
            // leaves it filled.
            owner.result = new TokenInfo();
            if (res.info != null) {
                owner.result.clientId = res.info.account;
                owner.result.qid = res.info.qid;
                owner.result.qToken = res.info.qToken;
                owner.result.token = res.info.token;
                owner.result.secMobile = res.info.account;
            }

            if ("yes".equals(res.info.status)) {
                if(owner.listener != null) {
                	owner.listener.onRegisterSuccess(owner.result);
                }
                return;
            } else {
                // 尚未查询到注册结果时继续轮询
                if (1020302 == res.info.errno) {
                    retryOrFail();
                    return;
                }
                int code = res.info.errno;
                // Any errno other than the pending one ends polling, passing the response's errmsg
                // and account to the listener.
                owner.listener.onRegisterError(10000, code, res.info.errmsg, res.info.account);
            }
        } else {
            retryOrFail();
        }
    }

    private void retryOrFail() {
        long elapsed = System.currentTimeMillis() - owner.lastSmsSentTime;
        // 短信发出35秒内每5秒重试一次查询
        if (elapsed < 35000L) {
            // The handler is the one RequestBase created for the owner, and the runnable starts a
            // fresh QueryTask.
            owner.handler.postDelayed(owner.retryRunnable, 5000);
        } else {
            owner.listener.onRegisterError(10002, 20006, null, null);
        }
    }

    @Override
    public void onHttpError(int errorCode) {
        owner.listener.onRegisterError(10001, errorCode, null, null);
    }

}
