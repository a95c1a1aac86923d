/*
 * Confirm handler used when a bank card is selected. It either opens a bank-card pay page to
 * collect extra inputs, or submits a bind-card payment straight through the presenter.
 */
package com.valvifen.wallet.pay;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.pay.model.QPWalletStringPair;
import com.garvotor.framework.ui.BaseClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PayDialogPaymentClickListener extends BaseClickListener {
    final PayDialog dialog;

    PayDialogPaymentClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        List<String> payInputs = new ArrayList<String>();
        // pageInputs is a comma-separated list. For example, "cardno,cvv2" yields 2 entries and
        // opens the input page. A lone "," splits to no entries, because trailing empty strings
        // are dropped, so that card is submitted directly.
        if (dialog.selectedCard.pageInputs != null && !"".equals(dialog.selectedCard.pageInputs)) {
            String str = dialog.selectedCard.pageInputs;
            String split[] = str.split(",");
            payInputs = Arrays.asList(split);

        }
        if (payInputs != null && payInputs.size() > 0) {
            Intent intent = QPWalletBankCardPayActivity.newMyBindCardIntent(dialog.payActivity, dialog.selectedCard, true, true, dialog.payActivity.showCardNoPage);
            dialog.payActivity.startActivity(intent);
        } else {
            List<QPWalletStringPair> keyValues = new ArrayList<QPWalletStringPair>();
            keyValues.add(new QPWalletStringPair("bindid", "" + dialog.selectedCard.bindId));
            keyValues.add(new QPWalletStringPair("pay_type", "bindpay"));
            keyValues.add(new QPWalletStringPair("cardphone", dialog.selectedCard.cardPhone));
            keyValues.add(new QPWalletStringPair("bank_code", dialog.selectedCard.bankCode));
            // showCardNoPage decides whether the balance is mixed in: true sends "Y", false sends
            // "N".
            String isBalanceMix = dialog.payActivity.showCardNoPage ? "Y" : "N";
            keyValues.add(new QPWalletStringPair("is_balance_mix", isBalanceMix));
            dialog.payActivity.payPresenter.phone = dialog.selectedCard.cardPhone;
            dialog.payActivity.payPresenter.submitExtraParams(keyValues);
        }
    }
}
