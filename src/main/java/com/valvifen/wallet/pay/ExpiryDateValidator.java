/*
 * Leaves the expiry check entirely to Utils.isMMYY, with no empty check of its own, and gives the
 * localized invalid-date text through getInput.
 */
package com.valvifen.wallet.pay;

import android.content.Context;

import com.valvifen.wallet.QPWalletR;
import com.garvotor.framework.util.Utils;

public class ExpiryDateValidator extends BaseValidator {

    public ExpiryDateValidator(Context context) {
        super(context);
    }

    @Override
    public boolean validate(String input) {
        return Utils.isMMYY(input);
    }

    @Override
    public String getInput() {
        return context.getString(QPWalletR.string.qp_wallet_pay_creditdate_invalid);
    }
}
