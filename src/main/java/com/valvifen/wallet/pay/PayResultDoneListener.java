/*
 * Done-button handler on the result screen; like the confirm handler, it always sends CODE_SUCCESS
 * with RESULT_OK and null data.
 */
package com.valvifen.wallet.pay;

import android.view.View;

class PayResultDoneListener extends com.garvotor.framework.ui.c {

    final QPWalletPayResultActivity activity;

    PayResultDoneListener(QPWalletPayResultActivity activity){
    	this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
    	activity.sendPayResult(PayResultCodes.CODE_SUCCESS, PayResultCodes.RESULT_OK, null);
    }
}
