/*
 * Click handler that opens an in-app keypad for a password input view in place of the system
 * keyboard. On each click it inflates a new keypad layout, gives it a styled adapter and the input
 * view's own key listener, and shows it as a popup on the top activity.
 */
package com.valvifen.wallet.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR;
import com.valvifen.wallet.view.keyboard.KeyboardAdapter;
import com.valvifen.wallet.view.keyboard.KeyboardView;
import com.valvifen.wallet.view.keyboard.style.KeyboardStyle;
import com.garvotor.framework.ui.ViewClickListener;

class KeyboardOpenListener extends ViewClickListener {
    final QPWalletPasswordInputView view;

    KeyboardOpenListener(QPWalletPasswordInputView view) {
        this.view = view;
    }

    @Override
    public void onViewClick(View v) {
        //禁用系统软键盘
        view.setInputType(EditorInfo.TYPE_NULL);

        View keyboardView = QPWalletPasswordInputView.inflate(view.getContext(), QPWalletR.layout.qp_wallet_phonepwd_actionsheet_keyboard, null);
        KeyboardView keyboard = (KeyboardView) keyboardView.findViewById(QPWalletR.id.keyboard);
        KeyboardStyle keyboardStyle = KeyboardStyle.create(view.getContext(), false);
        KeyboardAdapter keyboardAdapter = new KeyboardAdapter(view.getContext(), keyboardStyle);

        keyboard.setPadding(0, 1, 0, 0);
        keyboard.setAdapter(keyboardAdapter);
        keyboard.setEnabled(true);
        keyboard.setKeyboardListener(view.keyboardListener);

        RelativeLayout.LayoutParams keyboardParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A new keypad view is inflated and shown on every click; it is full width and as tall as
        // its content.
        QPWalletBaseActivity.getTopActivity().showPopupOf(keyboardView, keyboardParams, false);
    }
}
