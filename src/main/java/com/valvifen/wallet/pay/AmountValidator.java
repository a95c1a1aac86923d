/*
 * Accepts an amount only when it parses as a positive whole number of type long, and gives the
 * localized invalid-amount text through getInput.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletR;

public class AmountValidator extends BaseValidator {

    public AmountValidator(Context context) {
        super(context);
    }

    @Override
    public boolean validate(String input) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(input)) {
            try {
                // Inputs such as "0" or "-5" fail the > 0 test, while "1.5", "abc" or a number
                // beyond the long range throw and are caught, so each of them yields false.
                final Long value = Long.valueOf(input);
                isValid = value > 0;
            } catch (Exception e) {
                // do nothing
            }
        }
        return isValid;
    }

    @Override
    public String getInput() {
        return context.getString(QPWalletR.string.qp_wallet_pay_amount_invalid);
    }
}
