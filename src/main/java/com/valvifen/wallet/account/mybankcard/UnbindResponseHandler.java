/*
 * Handles the card list screen's unbind reply: both outcomes dismiss the progress dialog and toast
 * a message, and an error leaves the list unchanged.
 */
package com.valvifen.wallet.account.mybankcard;

import com.valvifen.wallet.QPWalletBaseResponseHandler;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;

import org.json.JSONObject;

/**
 * 解绑请求结果监听器
 */
class UnbindResponseHandler extends QPWalletBaseResponseHandler
{
    final UnbindConfirmListener listener;

    private final QPWalletMyBankCardModel model;

    UnbindResponseHandler(final UnbindConfirmListener unbindConfirmListener,
            final QPWalletMyBankCardModel object)
    {
        listener = unbindConfirmListener;
        model = object;
    }

    @Override
    public void onError(final int errno, final String errmsg)
    {
        listener.activity.dismissProgressDialog();
        listener.activity.showToastText(context, errmsg);
    }

    @Override
    public void onSuccess(final JSONObject data)
    {
        listener.activity.dismissProgressDialog();
        listener.activity.showToastText(context, "解绑成功");
        // Removes the card from the loaded account info and redraws, so the list updates without
        // another request.
        listener.activity.accountInfo.bindCardListModel.removeCardsById(model.bindId);
        listener.activity.showCards();
    }
}
