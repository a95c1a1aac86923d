/*
 * Accepts a mobile number only if Utils.isNumbericString passes and it is exactly 11 characters
 * long. getInput returns the text of resource qp_wallet_pay_mobile_invalid, not user input.
 */
package com.valvifen.wallet.pay;

import android.content.Context;

import com.valvifen.wallet.QPWalletR$string;
import com.garvotor.framework.util.Utils;

public class MobileValidator extends BaseValidator {
    public MobileValidator(Context context) {
        super(context);
    }

    @Override
    public String getInput() {
        return this.context.getString(QPWalletR$string.qp_wallet_pay_mobile_invalid);
    }

    @Override
    public boolean validate(String str) {
        return Utils.isNumbericString(str) && str.length() == 11;
    }
}
