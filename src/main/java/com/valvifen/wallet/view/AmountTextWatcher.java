/*
 * Normalizes the amount text on every change. A lone "0" or a leading dot becomes "0.", and a
 * leading zero before a digit is dropped. Only the first dot is kept, and at most two digits may
 * follow it. The cursor then moves to the end.
 */
package com.valvifen.wallet.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
  final QPWalletAmountEditText editText;
  
  AmountTextWatcher(QPWalletAmountEditText editText) {
    this.editText = editText;
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    boolean add = count > 0;
    // All checks below read this snapshot, not text that an earlier check has set.
    String sb = s.toString();
    if (add) {
      if (sb.startsWith(".") || TextUtils.equals("0", s.toString())) {
        editText.getInputView().setText("0.");
      } else if (sb.startsWith("0") && !sb.startsWith("0.")) {
        editText.getInputView().setText(sb.substring(1));
      }
    }
    // For example, "1.2.3" becomes "1.23".
    if (sb.indexOf(".") != sb.lastIndexOf(".")) {
      String str_left = sb.substring(0, sb.indexOf(".") + 1);
      String str_right = sb.substring(sb.indexOf(".") + 1).replace(".", "");
      editText.getInputView().setText(str_left + str_right);
    }
    // For example, "1.234" is cut to "1.23".
    if (sb.indexOf(".") != -1 && sb.length() > sb.indexOf(".") + 3) {
      editText.getInputView().setText(sb.substring(0, sb.indexOf(".") + 3));
    }
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    editText.getInputView().setSelection(editText.getInputView().getText().length());
  }
}
