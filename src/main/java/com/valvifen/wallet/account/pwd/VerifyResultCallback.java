/*
 * Handles the reply to the password check that verifyPwd sends. Every path first dismisses the
 * progress dialog. onError toasts the message and clears the input. onSuccess forwards a non-empty
 * verified_token to the host activity. onResult turns codes 1233 and 1234 into dialogs and any
 * other code into a toast.
 */
package com.valvifen.wallet.account.pwd;

import android.text.TextUtils;

import com.valvifen.wallet.QPWalletBaseResponseHandler;
import com.valvifen.wallet.QPWalletR$string;

import org.json.JSONObject;

class VerifyResultCallback extends QPWalletBaseResponseHandler {
    final VerifyPhonePwdFragment fragment;

    VerifyResultCallback(VerifyPhonePwdFragment owner2, boolean queueFinish) {
        super(queueFinish);
        this.fragment = owner2;
    }

    @Override
    public void onError(int errno, String errmsg) {
        this.fragment.getWalletActivity().dismissProgressDialog();
        this.fragment.showToastText(this.fragment.getActivity(), errmsg);
        this.fragment.passwordInput.setText(null);
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.fragment.getWalletActivity().dismissProgressDialog();
        // When there is no record object, onContentLength(5) is called. When the record's token is
        // empty or missing, nothing further happens.
        JSONObject data = response.optJSONObject("record");
        if (data != null) {
            String token = data.optString("verified_token");
            // The host activity must implement VerifiedTokenListener, or the cast below throws
            // ClassCastException.
            if (!TextUtils.isEmpty(token)) {
                ((VerifiedTokenListener) this.fragment.getActivity()).onVerifiedToken(token);
            }
        } else {
            onContentLength(5);
        }
    }

    @Override
    public void onResult(String errno, String errmsg, JSONObject content) {
        this.fragment.getWalletActivity().dismissProgressDialog();
        // The input is cleared before any dialog appears, so a retry starts from an empty field.
        this.fragment.passwordInput.setText(null);
        // 1233 offers a retry, 1234 only a cancel; both offer password recovery
        if (TextUtils.equals(errno, "1233")) {
            this.fragment.getWalletActivity().showTextDialogFull(this.fragment.getString(QPWalletR$string.qp_wallet_app_name), true, errmsg, "重试", new RetryClickListener(this), "忘记密码", new ForgetPwdVerifiedListener(this));
        } else if (TextUtils.equals(errno, "1234")) {
            this.fragment.getWalletActivity().showTextDialogFull(this.fragment.getString(QPWalletR$string.qp_wallet_app_name), false, errmsg, "取消", new CancelClickListener2(this), "忘记密码", new ForgetPwdUnverifiedListener(this));
        } else {
            this.fragment.showToastText(this.fragment.getActivity(), errmsg);
        }
    }
}
