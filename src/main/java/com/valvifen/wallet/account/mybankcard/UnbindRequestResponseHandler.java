/*
 * Handles the detail screen's unbind reply: both outcomes dismiss the progress dialog and show a
 * toast, and success also returns the card's bindId as the result code and closes the screen.
 */
package com.valvifen.wallet.account.mybankcard;

import com.valvifen.wallet.QPWalletBaseResponseHandler;

import org.json.JSONObject;

/**
 * 解绑请求结果响应监听器
 */
class UnbindRequestResponseHandler extends QPWalletBaseResponseHandler
{
    final UnbindRequestListener listener;

    UnbindRequestResponseHandler(final UnbindRequestListener unbindRequestListener)
    {
        listener = unbindRequestListener;
    }

    @Override
    public void onError(final int errno, final String errmsg)
    {
        listener.listener.activity.dismissProgressDialog();
        listener.listener.activity.showToastText(context, errmsg);
    }

    @Override
    public void onSuccess(final JSONObject data)
    {
        listener.listener.activity.dismissProgressDialog();
        listener.listener.activity.showToastText(context, "解绑成功");
        // QPWalletManagerBankCardActivity.onActivityResult reads this code as the bindId of the
        // card to remove.
        listener.listener.activity.setResult(listener.listener.activity.model.bindId);
        listener.listener.activity.finish();
    }
}
