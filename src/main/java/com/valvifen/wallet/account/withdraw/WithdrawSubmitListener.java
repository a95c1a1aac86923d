/*
 * Submit handler for the withdraw button. It collects the selected card's bind id, the validated
 * amount, a fixed deposit type and an optional verification token, shows progress, and posts them.
 * WithdrawResultCallback handles the reply.
 */
package com.valvifen.wallet.account.withdraw;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.view.WalletRuntimeException;
import com.garvotor.framework.http.RequestParams;

class WithdrawSubmitListener extends com.garvotor.framework.ui.BaseClickListener {
    final WithdrawBindCardFragment fragment;

    WithdrawSubmitListener(WithdrawBindCardFragment withdrawBindCardFragment) {
        super();
        this.fragment = withdrawBindCardFragment;
    }

    @Override
    public void handleClick(View view) {
        RequestParams params = new RequestParams();
        // The row's tag is the card that selectBankCard set, and its bindId is turned into text
        // through String.valueOf.
        params.put("bindid", new StringBuilder(String.valueOf(((QPWalletMyBankCardModel) this.fragment.bindCardView.getTag()).bindId)).toString());
        // nothing is sent when the amount can't be read
        try {
            params.put("amount", this.fragment.amountInput.getValidText());
        } catch (WalletRuntimeException e) {
            return;
        } catch (Exception e2) {
            return;
        }
        params.put("deposit_type", "3");
        // The withdraw model's title is sent as verified_token. A null or empty title leaves the
        // parameter out.
        if (!TextUtils.isEmpty(this.fragment.withdrawModel.title)) {
            params.put("verified_token", this.fragment.withdrawModel.title);
        }
        this.fragment.getWalletActivity().showProgressDialog();
        new QPWalletBaseHttpRequest(this.fragment.getActivity()).requestAsync("https://api.wallet.example/mpack/deposit/platform/55F7F2E203E19", params, new WithdrawResultCallback(this));
    }
}
