/*
 * Handles the reply to the withdraw request, and every path dismisses the progress dialog first.
 * Errors become a toast. A reply parsed into a QPWalletWithdrawResultModel that reports success
 * opens the result activity and finishes the current one.
 */
package com.valvifen.wallet.account.withdraw;

import com.valvifen.wallet.QPWalletBaseResponseHandler;
import com.valvifen.wallet.account.QPWalletWithdrawActivity;
import com.valvifen.wallet.request.model.QPWalletWithdrawResultModel;

import org.json.JSONObject;

class WithdrawResultCallback extends QPWalletBaseResponseHandler {
    final WithdrawSubmitListener submitter;

    WithdrawResultCallback(WithdrawSubmitListener withdrawSubmitListener) {
        this.submitter = withdrawSubmitListener;
    }

    @Override
    public void onError(int errno, String errmsg) {
        this.submitter.fragment.getWalletActivity().dismissProgressDialog();
        this.submitter.fragment.showToastText(this.submitter.fragment.getActivity(), errmsg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.submitter.fragment.getWalletActivity().dismissProgressDialog();
        QPWalletWithdrawResultModel resultModel = new QPWalletWithdrawResultModel(response);
        if (resultModel.isSuccess()) {
            // The cast works only when the host is QPWalletWithdrawActivity. Any exception here is
            // swallowed, so the result screen still opens.
            try {
                ((QPWalletWithdrawActivity) this.submitter.fragment.getActivity()).finishIfSuccess(true);
            } catch (Exception e) {
            }
            this.submitter.fragment.startActivity(QPWalletWithdrawResultActivity.createIntent(this.submitter.fragment.getActivity(), resultModel));
            this.submitter.fragment.getActivity().finish();
            return;
        }
        // A reply that parses but does not report success goes to onContentLength(5) instead of
        // the result screen.
        onContentLength(5);
    }
}
