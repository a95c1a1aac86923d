/*
 * Keeps the withdraw button's enabled state equal to the protocol checkbox's checked state, so the
 * button works only while the checkbox stays ticked.
 */
package com.valvifen.wallet.account.withdraw;

import android.widget.Button;
import android.widget.CompoundButton;

class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final Button button;
    final WithdrawBindCardFragment fragment;

    ProtocolCheckListener(WithdrawBindCardFragment withdrawBindCardFragment, Button btn) {
        this.fragment = withdrawBindCardFragment;
        this.button = btn;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        this.button.setEnabled(isChecked);
    }
}
