/*
 * Builds its whole layout in code rather than from XML. Text is always read trimmed. getValidText
 * turns a failed check into a toast on the top activity plus an exception, so its callers must be
 * ready to catch WalletRuntimeException.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;

/**
 * 带标签的输入框：一行标签加输入框，下方一条分隔线（最后一个子视图）。
 * getValidText 用设置的校验器检查输入，不通过时提示并抛出 WalletRuntimeException。
 */
public class QPWalletEditText extends LinearLayout {

  private TextView labelView;
  private EditText editText;
  private InputValidator validator;

  public QPWalletEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setBackgroundColor(getResources().getColor(QPWalletR$color.qp_wallet_color_white));
    LinearLayout row = new LinearLayout(context);
    row.setOrientation(HORIZONTAL);
    labelView = new TextView(context);
    labelView.setTextColor(getResources().getColor(QPWalletR$color.qp_wallet_font_edittext_title));
    labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(QPWalletR$dimen.qp_wallet_font_content));
    // The padding is 20 raw pixels, not scaled by density.
    labelView.setPadding(20, 0, 20, 0);
    labelView.setGravity(android.view.Gravity.CENTER_VERTICAL);
    // The label takes its text width; the EditText gets width 0 with weight 1, so it fills
    // whatever width the label leaves.
    row.addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    editText = new EditText(context);
    // A null background removes the EditText's default background, leaving the divider below as
    // the only line.
    editText.setBackgroundDrawable(null);
    editText.setSingleLine(true);
    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(QPWalletR$dimen.qp_wallet_font_content));
    editText.setTextColor(getResources().getColor(QPWalletR$color.qp_wallet_font_content));
    editText.setHintTextColor(getResources().getColor(QPWalletR$color.qp_wallet_font_edittext_inputhint));
    row.addView(editText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    // Height 0 with weight 1 lets the row take all the vertical space left after the 1-pixel
    // divider.
    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    View divider = new View(context);
    divider.setBackgroundColor(getResources().getColor(QPWalletR$color.qihoo_pay_frame_dialog_divider));
    addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
  }

  public EditText getEditText() {
    return editText;
  }

  public void setLabel(String label) {
    labelView.setText(label);
    // Setting the label also undoes an earlier hideLabel.
    labelView.setVisibility(VISIBLE);
  }

  public void hideLabel() {
    labelView.setVisibility(GONE);
  }

  public void setHintResource(int resId) {
    editText.setHint(resId);
  }

  public void setValidator(InputValidator validator) {
    this.validator = validator;
  }

  public String getInputText() {
    return editText.getText().toString().trim();
  }

  public String getText() {
    return getInputText();
  }

  public String getValidText() {
    String text = getInputText();
    if (validator != null && !validator.validate(text)) {
      QPWalletBaseActivity activity = QPWalletBaseActivity.getTopActivity();
      // The toast is skipped when there is no top activity, but the exception is thrown either
      // way.
      if (activity != null) {
        activity.showToastText(getContext(), validator.getInput());
      }
      throw new WalletRuntimeException();
    }
    return text;
  }
}
