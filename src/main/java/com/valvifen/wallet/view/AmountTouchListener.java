/*
 * On each finger-down on the amount field, shows the app's own keyboard in a popup on the top
 * activity instead of the system keyboard. It inflates a fresh keyboard layout each time and wires
 * its KeyboardView to the field's keyboardListener. It also registers a dismiss listener that sets
 * the field's input type back to TYPE_NULL when the popup closes.
 */
package com.valvifen.wallet.view;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.view.keyboard.KeyboardAdapter;
import com.valvifen.wallet.view.keyboard.KeyboardView;
import com.valvifen.wallet.view.keyboard.style.KeyboardStyle;

class AmountTouchListener implements View.OnTouchListener {
  final QPWalletAmountEditText editText;
  
  AmountTouchListener(QPWalletAmountEditText editText) {
    this.editText = editText;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // TYPE_NULL is set while the popup opens so the system soft keyboard does not open for this
      // touch.
      editText.getInputView().setInputType(InputType.TYPE_NULL);
      View keyBoardLayout =
          QPWalletAmountEditText.inflate(editText.getContext(),
              QPWalletR$layout.qp_wallet_phonepwd_actionsheet_keyboard, null);
      KeyboardView keyboardView = (KeyboardView) keyBoardLayout.findViewById(QPWalletR$id.keyboard);
      KeyboardStyle style =
          KeyboardStyle.create(editText.getContext(), true);
      KeyboardAdapter adapter =
          new KeyboardAdapter(editText.getContext(), style);
      keyboardView.setPadding(0, 1, 0, 0);
      keyboardView.setAdapter(adapter);
      keyboardView.setEnabled(true);
      keyboardView.setKeyboardListener(editText.keyboardListener);
      QPWalletBaseActivity.getTopActivity().showPopupOf(keyBoardLayout,
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
              RelativeLayout.LayoutParams.WRAP_CONTENT), false);
      QPWalletBaseActivity.getTopActivity().setOnPopupDismissListener(new KeyboardDismissListener(this));
      // The field's own inputType is restored once the popup is up.
      editText.getInputView().setInputType(editText.inputType);
    }
    // Returning false lets the field handle the touch as well.
    return false;
  }
}
