/*
 * Closes the dialog through dismissSafely once the sheet's hide reports done.
 */
package com.valvifen.wallet.view;

class DismissCallback implements ActionCallback {
  final ActionSheetDialog dialog;
  
  DismissCallback(ActionSheetDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onHide() {
    dialog.dismissSafely();
  }
}
