/*
 * Confirm button of the unbind dialog on the card list screen: it closes the dialog, shows
 * progress and sends the unbind request for its card, and UnbindResponseHandler handles the reply.
 */
package com.valvifen.wallet.account.mybankcard;

import android.view.View;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.garvotor.framework.http.RequestParams;

/**
 * 银行卡解绑事件监听器
 */
class UnbindConfirmListener extends com.garvotor.framework.ui.BaseClickListener
{
    final QPWalletManagerBankCardActivity activity;

    private final QPWalletMyBankCardModel model;

    UnbindConfirmListener(final QPWalletManagerBankCardActivity activity,
            final QPWalletMyBankCardModel object)
    {
        this.activity = activity;
        this.model = object;
    }

    @Override
    public void onViewClick(final View v)
    {
        activity.dismissMessageDialog();
        // The progress dialog stays up until UnbindResponseHandler dismisses it on either success
        // or error.
        activity.showProgressDialog();

        RequestParams params = new RequestParams();
        // The bind id is sent as a string under the bindid key.
        params.put("bindid", model.bindId + "");

        QPWalletBaseHttpRequest httpRequest = new QPWalletBaseHttpRequest(
                activity);
        httpRequest.requestAsync("https://api.wallet.example/mpack/unBindCard/platform/YOUR_PLATFORM_ID",
                                 params,
                                 new UnbindResponseHandler(this, model));
    }
}
