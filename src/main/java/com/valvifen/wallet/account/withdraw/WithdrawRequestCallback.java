/*
 * Handles the reply to the withdraw request sent by SubmitClickListener and reaches the fragment
 * through that listener; both outcomes dismiss the progress dialog that the listener showed.
 */
package com.valvifen.wallet.account.withdraw;

import com.valvifen.wallet.QPWalletBaseResponseHandler;
import com.valvifen.wallet.account.QPWalletWithdrawActivity;
import com.valvifen.wallet.request.model.QPWalletWithdrawResultModel;

import org.json.JSONObject;

class WithdrawRequestCallback extends QPWalletBaseResponseHandler {
    final SubmitClickListener submitListener;

    WithdrawRequestCallback(SubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onError(int code, String errorMsg) {
        submitListener.fragment.getWalletActivity().dismissProgressDialog();
        submitListener.fragment.showToastText(submitListener.fragment.getActivity(), errorMsg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        submitListener.fragment.getWalletActivity().dismissProgressDialog();
        QPWalletWithdrawResultModel result = new QPWalletWithdrawResultModel(response);
        if (result.isSuccess()) {
            // The cast is wrapped so that a host that is not a QPWalletWithdrawActivity still
            // reaches the result screen; the exception is ignored.
            try {
                ((QPWalletWithdrawActivity) submitListener.fragment.getActivity()).finishIfSuccess(true);
            } catch (Exception e) {
            }
            // Opens the result screen with the parsed result, then finishes the host activity so
            // that back does not return to the form.
            submitListener.fragment.startActivity(QPWalletWithdrawResultActivity.createIntent(submitListener.fragment.getActivity(), result));
            submitListener.fragment.getActivity().finish();
        } else {
            onContentLength(5);
        }
    }
}
