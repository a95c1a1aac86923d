/*
 * Accepts non-empty input that Utils.isCreditCard approves, and gives the localized
 * invalid-card-number text through getInput.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletR;
import com.garvotor.framework.util.Utils;

public class BankCardNoValidator extends BaseValidator {

    public BankCardNoValidator(Context context) {
        super(context);
    }

    @Override
    public boolean validate(String input) {
        // The empty check runs first, so null or "" never reaches Utils.isCreditCard.
        return !TextUtils.isEmpty(input) && Utils.isCreditCard(input);
    }

    @Override
    public String getInput() {
        return context.getString(QPWalletR.string.qp_wallet_pay_bankcardno_invalid);
    }
}
