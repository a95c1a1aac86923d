/*
 * Amount field whose EditText gets TYPE_NULL as its input type, while the number-with-decimal type
 * is only kept in inputType. A watcher, a touch listener and a keyboard listener, each given this
 * view, handle the input.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valvifen.wallet.view.keyboard.KeyboardListener;

/**
 * 金额输入框：触摸时弹出带小数点的数字键盘，输入保持为最多两位小数的金额。
 */
public class QPWalletAmountEditText extends QPWalletEditText {

  int inputType;
  KeyboardListener keyboardListener;

  public QPWalletAmountEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    keyboardListener = new AmountKeyboardListener(this);
    getInputView().setInputType(InputType.TYPE_NULL);
    getInputView().addTextChangedListener(new AmountTextWatcher(this));
    getInputView().setOnTouchListener(new AmountTouchListener(this));
  }

  public EditText getInputView() {
    return getEditText();
  }
}
