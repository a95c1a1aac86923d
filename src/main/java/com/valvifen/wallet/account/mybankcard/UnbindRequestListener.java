/*
 * Confirm button of the detail screen's dialog: it closes the dialog, shows progress and sends the
 * unbind request for the activity's model, and UnbindRequestResponseHandler handles the reply.
 */
package com.valvifen.wallet.account.mybankcard;

import android.view.View;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.garvotor.framework.http.RequestParams;

/**
 * 解绑请求事件监听器
 */
class UnbindRequestListener extends com.garvotor.framework.ui.BaseClickListener
{
    final UnbindDialogListener listener;

    UnbindRequestListener(final UnbindDialogListener unbindDialogListener)
    {
        listener = unbindDialogListener;
    }

    @Override
    public void onViewClick(final View v)
    {
        listener.activity.dismissMessageDialog();
        listener.activity.showProgressDialog();

        RequestParams params = new RequestParams();
        // The card comes from the activity's model rather than a field here, so it is the card the
        // detail screen was opened with.
        params.put("bindid", listener.activity.model.bindId + "");

        QPWalletBaseHttpRequest httpRequest = new QPWalletBaseHttpRequest(
                listener.activity);
        httpRequest.requestAsync("https://api.wallet.example/mpack/unBindCard/platform/YOUR_PLATFORM_ID",
                                 params,
                                 new UnbindRequestResponseHandler(this));
    }
}
