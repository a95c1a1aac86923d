/*
 * When the keyboard popup closes, sets the amount field's input type to TYPE_NULL, the same value
 * AmountTouchListener sets while opening it.
 */
package com.valvifen.wallet.view;

import android.content.DialogInterface;
import android.text.InputType;

class KeyboardDismissListener implements DialogInterface.OnDismissListener {
  
  final AmountTouchListener owner;
  
  KeyboardDismissListener(AmountTouchListener owner) {
    this.owner = owner;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog) {
    owner.editText.getInputView().setInputType(InputType.TYPE_NULL);
  }
}
