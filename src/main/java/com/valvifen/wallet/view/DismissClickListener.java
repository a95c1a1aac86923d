/*
 * A click on the sheet view calls the dialog's dismiss, which hides the sheet before closing.
 */
package com.valvifen.wallet.view;

import android.view.View;

import com.garvotor.framework.ui.ViewClickListener;

class DismissClickListener extends ViewClickListener {
  final ActionSheetDialog dialog;
  
  DismissClickListener(ActionSheetDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onViewClick(View widget) {
    dialog.dismiss();
  }
}
