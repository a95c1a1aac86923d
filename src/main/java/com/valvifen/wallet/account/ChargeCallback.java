package com.valvifen.wallet.account;

/**
 * 充值请求回调。
 */
public interface ChargeCallback {
    /**
     * 失败回调。
     *
     * @param msg 错误信息
     */
    void onFailure(String msg);

    /**
     * 成功回调。
     *
     * @param token
     * @param seckey
     */
    void onSuccess(String token, String seckey);
}
