/*
 * Handles the response to the order request: it decodes the encrypted orderdata into a
 * PaymentData, stores it on the pay activity and routes to the next screen. A request error closes
 * the progress dialog and reports through handlePayStatus. Any exception while parsing is logged
 * and passed to onContentLength(5).
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletBaseResponseHandler;
import com.valvifen.wallet.pay.model.PaymentData;
import com.valvifen.wallet.pay.model.PaymentModelFactory;
import com.valvifen.wallet.pay.model.ProductInfo;
import com.valvifen.wallet.request.model.QPWalletAuthModel;
import com.valvifen.wallet.util.QPWalletUtil;
import com.garvotor.framework.Logger;
import com.garvotor.framework.util.Base64Util;
import com.garvotor.framework.util.DataDecoder;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下单请求响应的回调
 *
 */
class PayOrderCallback extends QPWalletBaseResponseHandler {
    final QPWalletPayActivity payActivity;
    PayOrderCallback(QPWalletPayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onError(final int errCode, final String errMsg) {
        payActivity.dismissProgressDialog();
        payActivity.handlePayStatus("2", "2", errMsg, "-2");
    }

    @Override
    public void onSuccess(JSONObject root_tmp) {
        // The progress dialog is closed before parsing, whatever the outcome.
        payActivity.dismissProgressDialog();
        try {
            PaymentData order = new PaymentData();
            order.product = new ProductInfo();
            // orderdata goes through three stages: Base64 decoding, AES decryption with
            // createOrder's signKey, then DataDecoder.
            String base64Order = root_tmp.getString("orderdata");

            byte[] orderData = Base64Util.decode(base64Order);
            byte[] decoded = QPWalletUtil
                    .getDeAesSign(payActivity, orderData,
                            payActivity.createOrder.signKey);
            String decodedString = new String(DataDecoder.decode(decoded));
            Logger.debug("QPWalletPayActivity", decodedString.toString());
            if (decoded == null) {
                throw new RuntimeException();
            }

            JSONObject root = new JSONObject(decodedString);
            QPWalletAuthModel authModel = new QPWalletAuthModel(root);
            // The auth model goes into the shared static field only when it is real-name verified
            // with a non-empty name; otherwise any earlier value stays.
            if (authModel != null && authModel.realnameVerified && authModel.realname != null && !authModel.realname.equals("")) {
                QPWalletBaseActivity.authModel = authModel;
            }
            Iterator<String> it = root.keys();
            while (it.hasNext()) {
                String key = it.next();
                JSONObject value;
                // Each entry of the support array is handed to PaymentModelFactory with its
                // pay_mode. A failing entry is logged and skipped, so the other entries still
                // load.
                if ("support".equals(key)) {
                    JSONArray paymentModels = root.getJSONArray(key);
                    for (int i = 0; i < paymentModels.length(); i++) {
                        value = paymentModels.getJSONObject(i);
                        String payMode = value.getString("pay_mode");
                        try {
                            PaymentModelFactory.fillModel(order, payMode, value);
                        } catch (Exception e) {
                            Logger.error("QPWalletPayActivity", e);
                        }
                    }
                }

                // Every key, support included, is also passed with its string value to
                // product.setField.
                String v = root.getString(key);
                order.product.setField(key, v);
            }
            // An order that fails isComplete is handled like a parse error.
            if (!order.isComplete()) {
                throw new RuntimeException();
            }
            payActivity.payOrder = order;

            // forceCardNoCheck follows canUseBalanceMix; AddCardClickListener and
            // PayDialog.showCardList read it later.
            payActivity.forceCardNoCheck = payActivity.payOrder.mPackModel.canUseBalanceMix;

            // For orderType 1, an unbind_card extra opens the bank-card pay page for that card;
            // without it, the card-number check page opens. Both paths finish this activity, and
            // other order types continue in dispatchPayFlow.
            if ( payActivity.createOrder.orderType == 1 &&
                    payActivity.getIntent().getParcelableExtra("unbind_card") != null) {
                QPWalletUnBindBankCardModel bankCardModel = payActivity.getIntent().getParcelableExtra("unbind_card");
                payActivity.startActivity(QPWalletBankCardPayActivity.newUnbindCardIntent(payActivity, bankCardModel,false, true, payActivity.forceCardNoCheck));
                payActivity.finish();
            } else if ( payActivity.createOrder.orderType == 1) {
                payActivity.startActivity(QPWalletCheckCardNoActivity
                        .createIntent(payActivity, false, true, payActivity.forceCardNoCheck));
                payActivity.finish();
            } else {
                payActivity.dispatchPayFlow();
            }
        } catch (Exception e) {
            Logger.error("QPWalletPayActivity", e);
            onContentLength(5);
        }
    }
}
