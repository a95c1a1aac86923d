/*
 * Numeric bank card field; inputView is package-visible and is set before the BankCardTextWatcher,
 * which receives this view, is attached.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 银行卡号输入框：输入时每 4 位数字加一个空格。
 */
public class QPWalletBankCardEditText extends QPWalletEditText {

  final EditText inputView;

  public QPWalletBankCardEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    inputView = getEditText();
    inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
    inputView.addTextChangedListener(new BankCardTextWatcher(this));
  }
}
