/*
 * Applies keypad presses to a password input view's text. Negative codes act as control keys, and
 * any other code is appended as a character. Appending stops at the view's maxLength, and reaching
 * it closes the top activity's popup and runs the view's callback if one is set. The other
 * listener events do nothing.
 */
package com.valvifen.wallet.view;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.keyboard.KeyboardListener;

class PasswordKeyListener implements KeyboardListener {
    final QPWalletPasswordInputView view;

    PasswordKeyListener(QPWalletPasswordInputView view) {
        this.view = view;
    }


    @Override
    public void onKeyPressed(int primaryCode, int[] keyCodes) {
        String content = view.getText().toString();

        switch (primaryCode) {
            // -5 deletes, -4 closes the popup, -7 is ignored; any other code counts as a
            // character.
            case -5:
                //删除最后一个字符
                if (content != null && !"".equals(content)) {
                    // A single remaining character clears the text to null instead of taking an
                    // empty substring.
                    if (content.length() == 1) {
                        view.setText(null);
                    } else {
                        view.setText(content.substring(0, content.length() - 1));
                    }
                }
                break;
            case -4:
                //关闭键盘
                QPWalletBaseActivity.getTopActivity().dismissPopup();
                break;
            case -7:
                //无操作
                break;
            default:
                //追加输入的字符
                if (content.length() < view.maxLength) {
                    // The key code is cast straight to a char, so code 49 appends "1".
                    String addontent = Character.toString((char) primaryCode);
                    String result = content + addontent;
                    view.setText(result);
                    if (result.length() == view.maxLength) {
                        QPWalletBaseActivity.getTopActivity().dismissPopup();
                        if (view.callback != null) {
                            view.callback.onAction();
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onKeyDown(int primaryCode) {

    }

    @Override
    public void onKeyReleased(int primaryCode) {

    }

    @Override
    public void onSwipeLeft() {

    }

    @Override
    public void onSwipeDown() {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void onSwipeUp() {

    }

    @Override
    public void onSwipeRight() {

    }
}
