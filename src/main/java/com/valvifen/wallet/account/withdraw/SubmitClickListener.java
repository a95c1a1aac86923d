/*
 * Submits the withdraw form. On click it turns each input that WithdrawCardFragment chose into a
 * request parameter keyed by that input's tag, then adds the deposit type and an optional token.
 * It shows a progress dialog and sends the request asynchronously, and WithdrawRequestCallback
 * handles the reply.
 */
package com.valvifen.wallet.account.withdraw;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.WalletRuntimeException;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.ui.BaseClickListener;

class SubmitClickListener extends BaseClickListener {
    final WithdrawCardFragment fragment;

    SubmitClickListener(WithdrawCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        RequestParams params = new RequestParams();
        try {
            for (Object o : fragment.inputs) {
                QPWalletEditText input = (QPWalletEditText) o;
                // The trailing else below pairs with this tag check, not with the mask check, so
                // every input other than the card number sends its own validated text.
                if (((String) input.getTag()).equals("cardno"))
                    // a masked card number is replaced by the stored full number
                    if (fragment.bankCardInput.getEditText().getText().toString().contains("*")) {
                        params.addParameter((String) input.getTag(), fragment.recordModel.lastDepositCard);
                    } else {
                        params.addParameter((String) input.getTag(), input.getValidText());
                    }
                else params.addParameter((String) input.getTag(), input.getValidText());
            }
        } catch (WalletRuntimeException e) {
            // Any exception while collecting values abandons the submit before the progress dialog
            // or the request, and the form stays as it is.
            return;
        } catch (Exception e) {
            return;
        }
        // Realname-verified users send deposit type 2 and all others send 1; the token is added
        // only when the withdraw model's title is non-empty.
        params.addParameter("deposit_type", fragment.authModel.realnameVerified ? "2" : "1");
        if (!TextUtils.isEmpty(fragment.withdrawModel.title)) {
            params.addParameter("verified_token", fragment.withdrawModel.title);
        }
        fragment.getWalletActivity().showProgressDialog();
        new QPWalletBaseHttpRequest(fragment.getActivity()).requestAsync("https://api.wallet.example/mpack/deposit/platform/55F7F2E203E19", params, new WithdrawRequestCallback(this));
    }
}
