/*
 * Connects the charge request to the charge screen. A failure shows the server message as a toast.
 * A success hands the token and seckey to the screen's pay helper together with the screen's
 * result listener.
 */
package com.valvifen.wallet.account;

class ChargeAmountCallback implements ChargeCallback {
    final ChargeClickListener clickListener;

    ChargeAmountCallback(ChargeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(String msg) {
        clickListener.chargeActivity.showToastText(clickListener.chargeActivity,
                msg);
    }

    @Override
    public void onSuccess(String token, String seckey) {
        clickListener.chargeActivity.payHelper.startPay(token,
                seckey,
                2, clickListener.chargeActivity.chargeListener);
    }
}
