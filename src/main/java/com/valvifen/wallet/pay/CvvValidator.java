/*
 * Accepts a CVV of three or four characters and gives the localized invalid-CVV text through
 * getInput.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletR;

public class CvvValidator extends BaseValidator {

    public CvvValidator(Context context) {
        super(context);
    }

    @Override
    public boolean validate(String input) {
        // Only the length is tested, so "12a" passes while "12" and "12345" fail.
        return !TextUtils.isEmpty(input)
            && (input.length() == 3 || input.length() == 4);
    }

    @Override
    public String getInput() {
        return context.getString(QPWalletR.string.qp_wallet_pay_creditcvv2_invalid);
    }
}
