/*
 * Charge screen plus the shared entry points for charge requests. Each entry point calls
 * requestCharge with a different ChargeCallback. The screen's button uses ChargeAmountCallback to
 * pay in place, password recovery uses UnBindPayCallback, and chargeWithCallback uses
 * PayRouteCallback. requestCharge shows a progress dialog and sends the amount with an
 * RSA-encrypted one-time key. ChargeRequestCallback later uses that key to decrypt the token and
 * seckey, and dismisses the dialog.
 */
package com.valvifen.wallet.account;

import android.os.Bundle;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.config.ApiUrl;
import com.valvifen.wallet.pay.PayReceiverManager;
import com.valvifen.wallet.pay.PayResultCallback;
import com.valvifen.wallet.pay.QPWalletUnBindBankCardModel;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.garvotor.framework.MD5;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Utils;

import java.security.SecureRandom;

public class QPWalletChargeActivity extends QPWalletBaseActivity {

    QPWalletEditText amountEdit;
    PayReceiverManager payHelper;
    /**
     * Created with the activity, so it exists before any payment can report back. On a successful
     * payment it sets result 1 and finishes.
     */
    PayResultCallback chargeListener = new ChargeResultListener(this);
    private static final String TAG = "QPWalletChargeActivity";
    /**
     * 找回密码场景
     */
    private static final String SCENE_FIND_PWD = "find_pwd";
    /**
     * 个人充值
     */
    private static final String TYPE_PERSON = "person";
    /**
     * Used only by requestCharge, to encrypt the per-request key.
     */
    private static final String RSA_PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCukiE/JWhC9086Ap3wXWB4PNwp\rFwPkSwngOyEsKehKRth1ptio3PKWEchmjBjUAcwHOgGUelxAIWqw+rpi76ZEYqSd\r6Kgb5EXEIlkrzL1p/AZtDSScfZFaP2SfbO0E1eaexgCPfeXO42uPmUjPi/MEXwiy\r9PAvIJUY7jAzGNKKZwIDAQAB";

    /**
     * 找回密码场景下的充值，成功后进入解绑银行卡的支付。
     *
     * @param baseActivity Activity
     * @param model        QPWalletUnBindBankCardModel
     */
    public static void chargeForFindPwd(QPWalletBaseActivity baseActivity,
                                        QPWalletUnBindBankCardModel model) {
        // Charges the fixed amount "1". On success the caller is finished and the unbind-card
        // payment opens for the given model.
        requestCharge(baseActivity, "1", SCENE_FIND_PWD,
                new UnBindPayCallback(baseActivity, model));
    }

    /**
     * 充值请求统一加密接口
     *
     * @param activity Activity
     * @param amount   充值金额
     * @param scene    充值场景
     * @param callback 充值请求的回调
     */
    public static void requestCharge(QPWalletBaseActivity activity,
                                     String amount, String scene, ChargeCallback callback) {

        // ChargeRequestCallback dismisses this dialog on both error and success.
        activity.showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("amount", amount);
        // 解密返回数据用的随机密钥，经 RSA 加密后发给服务端
        final String signKey = MD5.getMD5("BanlanceCharge"
                + new SecureRandom().nextLong());
        // Each call makes a fresh key and hands the same string to ChargeRequestCallback, which
        // ties each reply to the request that produced it.
        params.put("encrypt_key", String.valueOf(Utils.rsaEncryptByPublic(signKey,
                RSA_PUBLIC_KEY)));
        QPWalletBaseHttpRequest httpRequest = new QPWalletBaseHttpRequest(
                activity);
        httpRequest.requestAsync(ApiUrl.URL_CHARGE, params,
                new ChargeRequestCallback(activity, signKey, callback));
    }


    public static void chargeWithCallback(
            final QPWalletBaseActivity activity,
            String amount,
            final boolean closeOnSuccess,
            final int payScene) {

        // TYPE_PERSON matches the "person" literal that the charge button passes.
        requestCharge(activity, amount, TYPE_PERSON, new PayRouteCallback(
                closeOnSuccess, activity, payScene));
    }

    private void initLoadingView() {
        setContentView(QPWalletR$layout.qp_wallet_charge_activity);
        QPWalletTitleBarLayout layout = (QPWalletTitleBarLayout) this
                .findViewById(QPWalletR$id.titlebar);
        layout.setTitle(this.getString(QPWalletR$string.qp_wallet_charge));
        amountEdit = (QPWalletEditText) this
                .findViewById(QPWalletR$id.qpet_charge_amount);
        amountEdit.setHintResource(QPWalletR$string.qp_wallet_charge_amount_hint);

        findViewById(QPWalletR$id.btn_charge_charge).setOnClickListener(
                new ChargeClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadingView();
        // payHelper is assigned after the click listener is installed, but ChargeAmountCallback
        // reads it only after the network reply arrives.
        payHelper = new PayReceiverManager(this);
    }

}
