/*
 * Fragment that collects a new phone password twice before handing it on. updateStep switches the
 * hint text and the next button's visibility between step 1 (first entry) and step 2
 * (confirmation). NextStepClickListener keeps the first entry in password and compares the second
 * entry against it, and ModifyPwdClicker is installed as the input view's callback. The fields are
 * package-private so those listeners can read and change the fragment's state.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR;
import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.view.QPWalletPasswordInputView;
import com.garvotor.framework.ui.ViewClickListener;
import com.garvotor.framework.util.Utils;

public class PhonePwdFragment extends WalletFragment {
    QPWalletPasswordInputView passwordInput;
    Button nextButton;
    private TextView hintView;
    String password;

    private final ViewClickListener nextClickListener = new NextStepClickListener(this);

    /**
     * Step 1 discards any stored first entry and hides the next button. Any other value is treated
     * as the confirmation step, so callers pass only 1 or 2, and that step keeps the stored entry
     * and shows the button. Both branches clear the input before calling performClick on it.
     */
    void updateStep(final int step) {
        switch (step) {
            case 1: {
                hintView.setText(QPWalletR.string.qp_wallet_password_set_first);
                password = null;
                passwordInput.setText(null);
                nextButton.setVisibility(View.GONE);

                passwordInput.performClick();
                break;
            }
            default: {
                hintView.setText(QPWalletR.string.qp_wallet_password_set_second);
                passwordInput.setText(null);
                nextButton.setVisibility(View.VISIBLE);
                passwordInput.performClick();
                break;
            }
        }
    }

    /**
     * Returns true only when neither Utils check matches, so a password must pass both rules.
     */
    boolean isValidPassword(final String pwd) {
        return !Utils.isRepeatedStr(pwd) && !Utils.isContinuousNum(pwd);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(QPWalletR.layout.qp_wallet_modify_phone_pwd_fragment, container, false);
        passwordInput = (QPWalletPasswordInputView) view.findViewById(QPWalletR.id.pwdv_modify_phone_pwd);
        hintView = (TextView) view.findViewById(QPWalletR.id.tv_modify_phone_pwd_hint);

        // The listener is attached before nextButton is assigned, but both lookups return the same
        // view, so this order changes nothing.
        view.findViewById(QPWalletR.id.btn_modify_phone_pwd).setOnClickListener(nextClickListener);
        nextButton = (Button) view.findViewById(QPWalletR.id.btn_modify_phone_pwd);
        passwordInput.setCallback(new ModifyPwdClicker(this, view));
        // Runs last because step 1 touches hintView, passwordInput and nextButton, which must
        // already be assigned.
        updateStep(1);
        return view;
    }
}
