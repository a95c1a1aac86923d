/*
 * Dialog that collects the SMS code for a payment inside the current activity. If a code was
 * already sent, the constructor starts a 60-second resend countdown; otherwise it requests a code.
 * The resend button then switches between counting down, disabled and driven by
 * SmsCountdownHandler, and enabled with ResendClickListener. The confirm button checks the length
 * through SmsSubmitClickListener and submits through the dialog's own PaymentController, whose
 * listener clears the field afterwards.
 */
package com.valvifen.wallet.pay;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.view.TitleContentDialog;
import com.valvifen.wallet.view.QPWalletEditText;
import com.garvotor.framework.http.RequestParams;

public class SmsCodeDialog extends TitleContentDialog {
    /**
     * Host activity; the handler, callbacks and listeners reach the progress dialog, toasts and
     * createOrder through it.
     */
    QPWalletBasePayActivity activity4;

    private String phone;

    private String tradeCode;

    QPWalletEditText captchaInput;

    protected TextView hintView;

    Button resendButton;

    /**
     * Required code length, checked by SmsSubmitClickListener. It stays 0 until a positive length
     * is set, so no non-empty entry can pass the check before then.
     */
    int captchaLength;

    private SmsCountdownHandler countdownHandler;

    private PaymentController paymentController;

    /**
     * Created once, so resetResendButton can reattach the same listener after each countdown.
     */
    private ResendClickListener resendListener = new ResendClickListener(this);
    private SmsSubmitClickListener submitListener = new SmsSubmitClickListener(this);

    public SmsCodeDialog(QPWalletBasePayActivity activity, String phone, String tradeSeq,
            boolean showTimingDown, int captchaLen) {
        super(activity);
        activity4 = activity;
        this.phone = phone;
        this.tradeCode = tradeSeq;
        paymentController = new PaymentController(activity4, this.phone);
        setContentView(View.inflate(activity4, QPWalletR$layout.qp_wallet_sms_dialog, null));

        setTitle(activity.getString(QPWalletR$string.qp_wallet_captcha));
        hintView = (TextView) findViewById(QPWalletR$id.tv_captcha_hint);
        captchaInput = (QPWalletEditText) findViewById(QPWalletR$id.qpet_captcha);
        captchaInput.hideLabel();
        captchaInput.getEditText().setHint(QPWalletR$string.qp_wallet_captcha_inputhint);
        captchaInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        resendButton = (Button) findViewById(QPWalletR$id.btn_captcha_resend);
        String confirmTitle = "确认支付";
        // Order type 2 labels the confirm button for a top-up instead of a payment.
        if (activity4 != null && activity4.createOrder != null && activity4.createOrder.orderType == 2) {
        	confirmTitle = "确认充值";
        }
        setConfirmButton(confirmTitle, submitListener);
        setCancelButton("取消", new CancelClickListener(this));
        countdownHandler = new SmsCountdownHandler(this);

        // Masks the middle four digits, so 12345678901 is shown as 123****8901. A null phone or
        // one shorter than 11 characters throws, which is caught here, and the hint keeps its
        // layout text.
        try {
            hintView.setText("请输入预留手机" + phone.substring(0, 3) + "****" + phone.substring(7, 11)
                    + "收到的短信校验码");
        } catch (Exception e) {
        }
        // The button starts enabled with its resend listener; startCountdown then disables it when
        // a code was already sent.
        resetResendButton();
        // When a code was already sent, the server's length applies now. Otherwise a new code is
        // requested, setCaptchaLength(0) changes nothing, and the length comes from the reply.
        if (showTimingDown) {
            startCountdown();
            setCaptchaLength(captchaLen);
        } else {
            requestSmsCode();
            setCaptchaLength(0);
        }
    }

    /**
     * Detaching the listener and disabling the button keeps taps from requesting more codes during
     * the 60 seconds; the handler's final message calls resetResendButton.
     */
    protected final void startCountdown() {
        resendButton.setOnClickListener(null);
        resendButton.setEnabled(false);
        countdownHandler.sendEmptyMessage(60);
    }

    /**
     * Non-positive lengths are ignored, so the current filter and captchaLength stay. A positive
     * length also caps typing with a LengthFilter.
     */
    protected final void setCaptchaLength(int maxCaptchaLength) {
        if (maxCaptchaLength > 0) {
            captchaInput.getEditText().setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxCaptchaLength)
            });
            captchaLength = maxCaptchaLength;
        }
    }

    /**
     * PaymentVerifyListener clears the field whenever it is called back.
     */
    protected void submitSmsCode(String captcha) {
        paymentController.submitSmsCode(tradeCode, captcha,
                new PaymentVerifyListener(this));
    }

    /**
     * Clears the typed code, so the next try starts empty.
     */
    final void refreshCaptcha() {
        captchaInput.getEditText().setText("");
    }

    protected final void resetResendButton() {
        resendButton.setText("重新获取");
        resendButton.setEnabled(true);
        resendButton.setOnClickListener(resendListener);
    }

    /**
     * 请求短信校验码
     */
    protected void requestSmsCode() {
    	// The progress dialog is shown before the request, and SmsCodeCallback dismisses it on
    	// success.
    	activity4.showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("inner_trade_code", tradeCode);
        params.put("phone", this.phone);
        params.put("token", activity4.createOrder.token);
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("service", "pay");

        PayTitleProvider provider = new PayTitleProvider(activity4);
        provider.requestAsync("https://api.wallet.example/securePay/sendSMSCode/platform/YOUR_PLATFORM_ID", params,
                new SmsCodeCallback(this, activity4));
    }
}
