/*
 * Ties the withdraw button's enabled state to the protocol checkbox, so the button can be pressed
 * only while the box is checked.
 */
package com.valvifen.wallet.account.withdraw;

import android.widget.Button;
import android.widget.CompoundButton;

class ProtocolCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final WithdrawCardFragment fragment;
    private final Button button;

    ProtocolCheckListener2(WithdrawCardFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        button.setEnabled(isChecked);
    }
}
