/*
 * Drives a payment after its order is created, through server requests made with PayTitleProvider.
 * submitPassword and submitExtraParams post the order token and a timestamp. handlePayResponse
 * parses the reply: it asks for an SMS code through the captcha launcher, confirms directly, or
 * starts polling. submitSmsCode posts to the confirm endpoint, and scheduleQuery polls the
 * transaction query every five seconds until no attempts remain. onPaySuccess ends order type 1 on
 * the current screen and every other type on the result screen.
 */
package com.valvifen.wallet.pay;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.WalletBroadcasts;
import com.valvifen.wallet.config.ApiUrl;
import com.valvifen.wallet.pay.model.QPWalletMPackPaymentModel;
import com.valvifen.wallet.pay.model.QPWalletStringPair;
import com.valvifen.wallet.util.PwdEncryptor;
import com.valvifen.wallet.view.QPWalletPasswordInputView;
import com.garvotor.framework.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentController {
    /** 当前日志表示 */
    private static final String TAG = "QPWalletPaymentController";

    /**
     * 延迟查询时长 5000 毫秒
     */
    private static final int TIMEOUT_MS = 5000;

    /**
     * Shared with the callbacks and the query task, which reach createOrder and the progress
     * dialog through it. Its createOrder must be set before any request is built, because every
     * request reads the token from it.
     */
    QPWalletBasePayActivity activity;

    /**
     * Phone number passed on to the SMS code step; null when the one-argument constructor is used.
     */
    public String phone;

    /**
     * Called when the server needs an SMS code; it starts as PaymentCaptchaLauncher and
     * setCaptchaLauncher replaces it.
     */
    private StatusCallback captchaLauncher;

    public PaymentController(QPWalletBasePayActivity activity) {
        this(activity, null);
    }

    public PaymentController(QPWalletBasePayActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
        captchaLauncher = new PaymentCaptchaLauncher(this);
    }

    /**
     * Order type 1 stays on the current screen: it reports success and broadcasts a password-reset
     * message and a balance refresh. Any other type opens the result screen with the type as
     * paytype and finishes this activity.
     */
    final void onPaySuccess() {
        if (activity.createOrder.orderType == 1) {
            activity.sendPayResult(PayResultCodes.CODE_SUCCESS, PayResultCodes.RESULT_OK, null);
            Intent intent = new Intent("action_receiver_pwd_msg");
            intent.putExtra("msg", activity.getString(QPWalletR$string.qp_wallet_password_reset_success));
            activity.sendBroadcast(intent);
            activity.sendBroadcast(new Intent(WalletBroadcasts.balanceAction));
        } else {
        	Intent intent = new Intent(activity, QPWalletPayResultActivity.class);
			intent.putExtra("paytype", activity.createOrder.orderType);
			activity.startActivity(intent);
			activity.finish();
        }
    }
    
    /**
     * times is the number of queries still allowed. At 0 the payment is reported as timed out with
     * RESULT_TIMEOUT; otherwise one PaymentQueryTask carrying times runs five seconds later.
     */
    void scheduleQuery(int times) {
        if (times == 0) {
        	activity.handlePayStatus("2", "2", activity.getString(QPWalletR$string.qp_wallet_pay_timeout), PayResultCodes.RESULT_TIMEOUT);
        } else {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new PaymentQueryTask(this, times), 5000);
        }
    }

    /**
     * Confirms the trade without an SMS code; the null captcha leaves smscode out of the request,
     * and no listener is told the outcome.
     */
    private void submitPayment(String tradeCode) {
        submitSmsCode(tradeCode, (String) null, (BooleanCallback) null);
    }

    /**
     * An empty need_confirm_pay shows the failure dialog with RESULT_FAILED, and Y goes on to SMS
     * handling. Any other value, such as N, starts polling with three queries allowed. Invalid
     * payData JSON throws JSONException to the caller.
     */
    void handlePayResponse(String errShowType, String payData, String tradeCode) throws JSONException {
        JSONObject jo = new JSONObject(payData);
		String needConfirmPay = jo.optString("need_confirm_pay");
		if (TextUtils.isEmpty(needConfirmPay)) {
			activity.showResultDialog(false, activity.getString(QPWalletR$string.qp_wallet_pay_failed), PayResultCodes.RESULT_FAILED);
		} else if ("Y".equals(needConfirmPay)) {
			handleSmsVerification(tradeCode, jo);
		} else {
			scheduleQuery(3);
		}
    }

    /**
     * When need_send_sms is Y, the launcher gets the phone, the trade code, whether has_send_sms
     * is Y, and smscodelen (0 when missing). Any other value confirms the trade at once without a
     * code.
     */
    private void handleSmsVerification(String tradeCode, JSONObject payData) {
    	String needSendSms = payData.optString("need_send_sms");
        if ("Y".equals(needSendSms)) {
        	boolean hasSendSms = TextUtils.equals(payData.optString("has_send_sms"), "Y");
			int captchaLength = payData.optInt("smscodelen");
			captchaLauncher.onStatus(tradeCode, phone, hasSendSms,captchaLength);
        } else {
            submitPayment(tradeCode);
        }
    }

    public void setCaptchaLauncher(StatusCallback launcher) {
        captchaLauncher = launcher;
    }

    /**
     * Builds the password payment request: OS version, token and timestamp, plus the model's
     * channel type and bank code when they are non-empty. The encrypted password is added only
     * when a view is given, so a null view, as from SubmitWithoutPasswordListener, sends no
     * password field.
     */
    public void submitPassword(QPWalletMPackPaymentModel model, QPWalletPasswordInputView passwordView){
    	RequestParams params = new RequestParams();
		params.put("os_version", Integer.toString(android.os.Build.VERSION.SDK_INT));
		params.put("token", activity.createOrder.token);
		params.put("ts", Long.toString(System.currentTimeMillis()));
		if (null != model) {
			if (!TextUtils.isEmpty(model.channelType))
				params.put("channel_type", model.channelType);

			if (!TextUtils.isEmpty(model.bankCode))
				params.put("bank_code", model.bankCode);
		}
		if (null != passwordView){
			// The password is prefixed with a fixed string before PwdEncryptor.encrypt is applied.
			params.put("yaphonepwd", PwdEncryptor.encrypt("PASSWORD_SALT" + passwordView.getPassword()));
		}
		activity.showProgressDialog();
		PayTitleProvider payTitleProvider = new PayTitleProvider(activity);
		payTitleProvider.requestAsync(ApiUrl.URL_PAY_ORDER, params, new PasswordSubmitCallback(this, activity, passwordView));
    }

    public void submitSmsCode(String tradeCode, String captcha) {
        submitSmsCode(tradeCode, captcha, (BooleanCallback) null);
    }

    /**
     * 提交短信验证码
     */
    public void submitSmsCode(String tradeCode, String captcha, final BooleanCallback listener) {
        // A null or empty captcha omits smscode, which is how submitPayment confirms without a
        // code. The listener may be null; SmsSubmitCallback tells it whether the submission went
        // through.
        RequestParams params = new RequestParams();
        params.put("inner_trade_code", tradeCode);
        if (!TextUtils.isEmpty(captcha)) {
            params.put("smscode", captcha);
        }
        params.put("token", activity.createOrder.token);
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        activity.showProgressDialog();
        PayTitleProvider provider = new PayTitleProvider(activity);
        provider.requestAsync(ApiUrl.URL_CONFIRM_PAY_ORDER, params,
                new SmsSubmitCallback(this, activity, listener));
    }

    /**
     * 提交多余参数
     */
    public void submitExtraParams(List<QPWalletStringPair> extraData) {
        // extraData must not be null. Its pairs are posted to the prepay endpoint, and the reply
        // goes through PaymentDataCallback to handlePayResponse.
        RequestParams params = new RequestParams();
        params.put("token", activity.createOrder.token);
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        for (QPWalletStringPair pair : extraData) {
            params.put(pair.key, pair.value);
        }
        activity.showProgressDialog();
        PayTitleProvider payTitleProvider = new PayTitleProvider(activity);
        payTitleProvider.requestAsync(ApiUrl.URL_PREPAY_ORDER, params,
                new PaymentDataCallback(this, activity));
    }
}
