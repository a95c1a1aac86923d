/*
 * Accepts any name that is neither null nor empty, so whitespace-only text passes. getInput
 * returns the text of resource qp_wallet_pay_name_invalid.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletR$string;

public class NameValidator extends BaseValidator {
    public NameValidator(Context context) {
        super(context);
    }

    @Override
    public String getInput() {
        return this.context.getString(QPWalletR$string.qp_wallet_pay_name_invalid);
    }

    @Override
    public boolean validate(String str) {
        return !TextUtils.isEmpty(str);
    }
}
