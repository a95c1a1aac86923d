/*
 * Posted by ActionSheetDialog.show 200 ms after the dialog opens; starts the sheet's show unless
 * the activity is finishing.
 */
package com.valvifen.wallet.view;

class ShowSheetRunnable implements Runnable {
  final ActionSheetDialog dialog;
  
  ShowSheetRunnable(ActionSheetDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void run() {
    if (!dialog.activity.isFinishing()) {
      dialog.sheetView.showSheet();
    }
  }
}
