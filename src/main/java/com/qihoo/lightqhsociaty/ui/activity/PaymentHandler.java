/*
 * Runs CouponActivity's page and payment steps on the handler's thread, chosen by the message
 * code. Code 1 opens PaymentsActivity with the order description and amount from a JSON string.
 * Code 2 stores the order info in activity.url and starts either Alipay or the wallet payment.
 * Codes 4 and 5 load a URL into the webView, and code 4 first checks login. Codes 200 and 100
 * carry the results of AccountCheckRunnable and AlipayPayRunnable back here, and each answer is
 * reported to the page through the paymentByOrderInfoResult JavaScript callback.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.lightqhsociaty.entity.PayResult;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.util.Logger;
import com.valvifen.wallet.QPWalletEnv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 CouponActivity 的页面与支付消息
 */
class PaymentHandler extends Handler {

    /**
     * Shared with the runnables: they read its url and post to its handler, and this class writes
     * url and drives its webView.
     */
    final CouponActivity activity;

    PaymentHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                try {
                    // String.valueOf accepts any obj; a null obj becomes "null", which is not a
                    // JSON object, so the JSONException is logged and nothing opens.
                    JSONObject retVal = new JSONObject(String.valueOf(msg.obj));
                    String subject = retVal.getString("orderDesc");
                    String body = retVal.getString("orderMoney");
                    JSONArray paymentlist = retVal.getJSONArray("choosed_pay");
                    String paymentType = paymentlist.getString(0);
                    // Only orderDesc and orderMoney go to PaymentsActivity; a missing key or an
                    // empty choosed_pay array throws and is logged before any activity starts.
                    Intent intent = PaymentsActivity.newIntent(activity, subject, body);
                    activity.startActivity(intent);
                } catch (JSONException e) {
                    Logger.logDebug(activity.logTag, e.getLocalizedMessage());
                }
                break;
            }
            case 2: {
                try {
                    JSONObject retVal = new JSONObject(String.valueOf(msg.obj));
                    String payType = retVal.getString("payType");
                    // Alipay later sends this raw orderInfo string to PayTask.pay through
                    // AlipayPayRunnable, so it must be set before startBackgroundTask.
                    activity.url = retVal.getString("orderInfo");
                    // The branch is chosen by the activity's paymentType field; with any other
                    // value the order info is stored and nothing else happens.
                    if ("alipay".equals(activity.paymentType)) {
                        activity.startBackgroundTask();
                    } else if ("360securepay".equals(activity.paymentType)) {
                        // For this type orderInfo must be a JSON object holding token, seckey and
                        // sign; a missing key throws and is only logged.
                        JSONObject payObj = retVal.getJSONObject("orderInfo");
                        String token = payObj.getString("token");
                        String seckey = payObj.getString("seckey");
                        String sign = payObj.getString("sign");
                        // Both token and seckey must be non-empty before the wallet is started;
                        // otherwise the user gets an order failure toast.
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(seckey)) {
                            // The receiver is registered before pay so the pay_state broadcast
                            // reaches PayResultReceiver.
                            activity.registerPayReceiver(token);
                            QPWalletEnv.pay(activity, token, seckey);
                        } else {
                            Toast.makeText(activity, "下订单失败", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    Logger.logDebug(activity.logTag, e.getLocalizedMessage());
                }
                break;
            }
            case 3: {
                activity.onBackPressed();
                break;
            }
            case 4: {
                // 未登录时跳转到登录页，之后继续执行 case 5
                if (null == AccountManager.getAccount(activity)) {
                    Intent intent = new Intent(activity,
                            UCActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            case 5: {
                // Relative paths are resolved against the pages host: "http…" is used as is,
                // "/a/b" gets the host prefixed, and "a/b" gets the host plus a slash, giving the
                // same URL as "/a/b".
                Logger.logDebug(activity.logTag, "MSG_OPEN_PAGE_BY_URL:" + msg.obj);
                String url = String.valueOf(msg.obj);
                if (url.startsWith("http")) {
                    activity.webView.loadUrl(url);
                } else if (url.startsWith("/")) {
                    activity.webView.loadUrl("http://pages.example" + url);
                } else {
                    activity.webView.loadUrl("http://pages.example/" + url);
                }
                break;
            }
            case 100: {
                // The cast needs a String obj, which AlipayPayRunnable provides.
                PayResult payResult = new PayResult((String) msg.obj);

                payResult.parse();

                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.showSuccessDialog();
                    // Code "0" tells the page the payment succeeded, matching the broadcast
                    // success path in PayResultReceiver.
                    activity.webView.loadUrl(String.format("javascript:paymentByOrderInfoResult(\"0\",\"支付成功\",{\"msg\":\"支付成功\"})"));
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        activity.webView.loadUrl(String.format("javascript:paymentByOrderInfoResult(\"－1\",\"支付结果确认中\",{\"msg\":\"支付结果确认中\"})"));

                    } else {
                        // 其他值视为支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        activity.webView.loadUrl(String.format("javascript:paymentByOrderInfoResult(\"-1\",\"支付失败\",{\"msg\":\"支付失败\"})"));
                    }
                }
                break;
            }
            case 200: {
                // Unboxing needs a Boolean obj, which AccountCheckRunnable provides.
                boolean isExist = (boolean) msg.obj;
                if (isExist) {
                    try {
                        // PayTask.pay blocks, so it runs on a new thread and its result returns
                        // here as message 100.
                        Runnable payRunnable = new AlipayPayRunnable(this);

                        // 在后台线程中发起支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (Exception e) {
                    }
                } else {
                    // Without an account no payment starts, and the page gets code "-1".
                    activity.webView.loadUrl(String.format("javascript:paymentByOrderInfoResult(\"-1\",\"支付宝账号不存在\",{\"msg\":\"支付宝账号不存在\"})"));
                }
                break;
            }
            default:
                break;
        }
    }
}
