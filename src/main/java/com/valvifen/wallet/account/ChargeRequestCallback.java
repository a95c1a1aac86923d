/*
 * Handles the server reply to a charge request. It decrypts the payload with the same one-time key
 * that the request sent in RSA-encrypted form. It then extracts the token and seckey and forwards
 * them to the ChargeCallback. A server error forwards the error message instead.
 */
package com.valvifen.wallet.account;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletBaseResponseHandler;
import com.valvifen.wallet.util.QPWalletUtil;
import com.garvotor.framework.Logger;
import com.garvotor.framework.util.Codec;

import org.json.JSONObject;

/**
 * 充值请求返回
 */
class ChargeRequestCallback extends QPWalletBaseResponseHandler {

    private final QPWalletBaseActivity activity;
    private final String signKey;
    private final ChargeCallback payCallback;

    ChargeRequestCallback(final QPWalletBaseActivity _activity,
                          final String _signKey,
                          final ChargeCallback _callback) {
        activity = _activity;
        signKey = _signKey;
        payCallback = _callback;
    }

    @Override
    public void onError(int errno, String errmsg) {
        payCallback.onFailure(errmsg);
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            // A missing record or an undecodable payload throws and lands in the catch. So does
            // decrypted JSON that lacks token or seckey, because getString is used rather than
            // optString.
            String data = result.optJSONObject("record")
                    .optString("encrypt_data");
            byte[] bytes = QPWalletUtil.getDeAesSign(activity, Codec.decode
                    (data), signKey);

            JSONObject results = new JSONObject(new String(bytes));
            String token = results.getString("token");
            String seckey = results.getString("seckey");
            payCallback.onSuccess(token, seckey);
        } catch (Exception e) {
            Logger.error("QPWalletChargeActivity", e);
            // 本地拼接返回错误值
            onContentLength(8);
        }
        // This runs after the callback on both outcomes, so the dialog opened by requestCharge
        // closes even when decryption fails.
        activity.dismissProgressDialog();
    }
}
