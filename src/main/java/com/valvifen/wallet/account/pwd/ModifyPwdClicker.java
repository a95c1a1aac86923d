/*
 * Callback that turns an action from a password input into a tap on the modify-password button
 * found inside the anchor view, gated on the owner's next button.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.view.Callback;

class ModifyPwdClicker implements Callback {
    private final View anchorView;
    final PhonePwdFragment owner;

    ModifyPwdClicker(PhonePwdFragment owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public void onAction() {
        // submit on its own only while the next button is hidden
        if (this.owner.nextButton.getVisibility() == 8) {
            // performClick runs the button's own click listener, so both the button and this
            // callback submit the same way.
            this.anchorView.findViewById(QPWalletR$id.btn_modify_phone_pwd).performClick();
        }
    }
}
