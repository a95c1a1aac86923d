/*
 * Turns key presses from the app's amount keyboard into edits of the amount field. Code -4 closes
 * the keyboard popup on the top activity, -5 deletes the last character, and any other code is
 * appended. Swipe, text and key up/down events are ignored.
 */
package com.valvifen.wallet.view;

import android.text.TextUtils;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.keyboard.KeyboardListener;

class AmountKeyboardListener implements KeyboardListener {
  
  final QPWalletAmountEditText editText;
  
  AmountKeyboardListener(QPWalletAmountEditText editText) {
    this.editText = editText;
  }
  
  @Override
  public void onSwipeLeft() {}
  
  @Override
  public void onText(CharSequence text) {}
  
  @Override
  public void onKeyPressed(int primaryCode, int[] keyCodes) {
    if (primaryCode == -4) { // 完成，隐藏键盘
      QPWalletBaseActivity.getTopActivity().dismissPopup();
    } else if (primaryCode == -5) { // 退格
      String password = editText.getInputView().getText().toString();
      if (TextUtils.isEmpty(password)) {
        return;
      }
      if (password.length() == 1) {
        editText.getInputView().setText(null);
      } else if (password.equals("0.")) {
        editText.getInputView().setText("");
      } else {
        editText.getInputView().setText(password.substring(0, password.length() - 1));
      }
      editText.getInputView().setSelection(editText.getInputView().getText().length());
    } else { // 输入
      String password = editText.getInputView().getText().toString();
      // The code is cast straight to a char; for example, 46 appends ".".
      String c = Character.toString((char) primaryCode);
      editText.getInputView().setText(password + c);
    }
  }
  
  @Override
  public void onKeyReleased(int primaryCode) {}
  
  @Override
  public void onKeyDown(int primaryCode) {}
  
  @Override
  public void onSwipeRight() {}
  
  @Override
  public void onSwipeDown() {}
  
  @Override
  public void onSwipeUp() {}
}
