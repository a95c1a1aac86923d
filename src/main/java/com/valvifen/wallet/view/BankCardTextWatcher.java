package com.valvifen.wallet.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.garvotor.framework.util.Utils;

/**
 * Groups card digits into blocks of four with spaces, such as "1234 5678 9".
 */
class BankCardTextWatcher implements TextWatcher {
  
  final QPWalletBankCardEditText editText;
  
  // flag indicate the input string format need to be reset
  boolean needsFormat;
  
  // indicate the input string length (without spaces) before the change.
  int lengthBefore;
  
  // buffer to append the input string
  private StringBuilder buffer;
  
  BankCardTextWatcher(QPWalletBankCardEditText editText) {
    this.editText = editText;
    this.buffer = new StringBuilder();
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    if (needsFormat) {
      int selectionIndex = editText.inputView.getSelectionEnd();
      // digit formatting: insert ' ' after every 4 digits
      int i = 0;
      while (i < buffer.length()) {
        // In the formatted text, positions 4, 9, 14 and so on must hold a space, and no other
        // position may.
        boolean needsInsert = (i - 4) % 5 == 0;
        boolean notSpace = buffer.charAt(i) != ' ';
        if (!needsInsert && !notSpace) { // space at a wrong position, remove it
          buffer.deleteCharAt(i);
          continue;
        }
        if (needsInsert && notSpace) { // space needed here but not found
          buffer.insert(i, ' ');
          // A space inserted at or before the cursor moves the cursor right by one.
          if (selectionIndex >= i) {
            selectionIndex++;
          }
          continue;
        }
        i++;
      }
      // setText fires this watcher again. With needsFormat still true, onTextChanged sets it to
      // false, so the rerun does not format a second time.
      editText.inputView.setText(buffer.toString());
      Selection.setSelection(editText.inputView.getText(), selectionIndex);
      needsFormat = false;
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    lengthBefore = Utils.getLengthWithoutSpace(s);
    buffer.delete(0, buffer.length());
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    int length = Utils.getLengthWithoutSpace(s);
    buffer.append(s.toString());
    
    // format string when there are digits inserted or deleted and length > 3
    if (length != lengthBefore && length > 3 && !needsFormat) {
      needsFormat = true;
    } else {
      needsFormat = false;
    }
  }
}
