/*
 * Leaves the ID check entirely to Utils.isPeopleId. getInput returns the text of resource
 * qp_wallet_pay_id_invalid rather than the user's input.
 */
package com.valvifen.wallet.pay;

import android.content.Context;

import com.valvifen.wallet.QPWalletR$string;
import com.garvotor.framework.util.Utils;

public class PeopleIdValidator extends BaseValidator {
    public PeopleIdValidator(Context context) {
        super(context);
    }

    @Override
    public String getInput() {
        return this.context.getString(QPWalletR$string.qp_wallet_pay_id_invalid);
    }

    @Override
    public boolean validate(String str) {
        return Utils.isPeopleId(str);
    }
}
