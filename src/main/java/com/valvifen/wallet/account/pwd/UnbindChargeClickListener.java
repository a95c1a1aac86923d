/*
 * Confirm handler for the 0.01-payment dialog that chargeSelectedCard shows when the card list is
 * empty. It closes the dialog and then repeats the non-empty branch there. It builds the unbind
 * model from the card given at construction, requesting fewer fields for special cards than for
 * others. It then copies the bank code and the last card number and opens the charge screen
 * through chargeForFindPwd.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.valvifen.wallet.account.QPWalletChargeActivity;
import com.valvifen.wallet.pay.QPWalletUnBindBankCardModel;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.garvotor.framework.ui.ViewClickListener;

final class UnbindChargeClickListener extends ViewClickListener {
    final QPWalletRetrievePhonePwdActivity activity;
    private final QPWalletMyBankCardModel bankCard;

    UnbindChargeClickListener(final QPWalletRetrievePhonePwdActivity activity,
        final QPWalletMyBankCardModel bankCard) {
        this.activity = activity;
        this.bankCard = bankCard;
    }

    @Override
    public void onViewClick(final View v) {
        activity.dismissMessageDialog();
        final QPWalletUnBindBankCardModel unBinkBank = new QPWalletUnBindBankCardModel(bankCard.bindId + "",
            bankCard.isSpecialCard() ? "cardno,accname,idno,cardphone" :
                "cardno,accname,idno,cardphone,cvv2,cardexpire");
        unBinkBank.bankCode = bankCard.bankCode;
        unBinkBank.unbindPayType = bankCard.cardLastNo;
        QPWalletChargeActivity.chargeForFindPwd(activity, unBinkBank);
    }
}
