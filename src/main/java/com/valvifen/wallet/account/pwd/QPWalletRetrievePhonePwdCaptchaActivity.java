/*
 * SMS-code step of password retrieval. initLoadingView requests a code, and SendCaptchaCallback
 * stores the returned sequence in sendCodeSeq. onCaptchaSubmit sends that sequence together with
 * the typed code, and VerifyCaptchaCallback then opens the retrieve dialog. The mobile number
 * arrives as an intent extra from newIntent and is shown masked in the hint.
 */
package com.valvifen.wallet.account.pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.pay.QPWalletBaseCaptchaActivity;
import com.garvotor.framework.http.RequestParams;

public class QPWalletRetrievePhonePwdCaptchaActivity extends QPWalletBaseCaptchaActivity {
    private static final String EXTRA_MOBILE = "mobile";

    /**
     * Empty until SendCaptchaCallback succeeds; a submit before then only shows a toast asking the
     * user to send the SMS first.
     */
    String sendCodeSeq;

    public static Intent newIntent(final QPWalletBaseActivity fromActivity, final String mobile) {
        final Intent intent = new Intent(fromActivity, QPWalletRetrievePhonePwdCaptchaActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        return intent;
    }

    @Override
    protected void onCaptchaSubmit(final String text) {
        if (TextUtils.isEmpty(sendCodeSeq)) {
            showToastText((Context) this, "请先发送短信");
        } else {
            showProgressDialog();
            final RequestParams params = new RequestParams();
            params.addParameter("service", "normal");
            params.addParameter("smscodeseq", sendCodeSeq);
            params.addParameter("smscode", text);
            new QPWalletBaseHttpRequest(this).requestAsync(
                    "https://api.pay-service.example/mpack/verifySmsCode/platform/YOUR_PLATFORM_ID",
                    params, new VerifyCaptchaCallback(this));
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        // Shows characters 0 to 2 and 7 to 10 of the number, with four asterisks in between, so
        // the extra must be at least 11 characters long.
        hintView.setText("请输入预留手机" + mobile.substring(0, 3) + "****" + mobile.substring(7, 11) + "收到的短信校验码");
    }

    @Override
    protected void initLoadingView() {
        showProgressDialog();
        final RequestParams params = new RequestParams();
        params.addParameter("service", "normal");
        new QPWalletBaseHttpRequest(this).requestAsync(
                "https://api.pay-service.example/mpack/sendSmsCode/platform/YOUR_PLATFORM_ID",
                params, new SendCaptchaCallback(this));
    }
}
