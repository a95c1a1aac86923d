/*
 * One-method hook; ActionSheetDialog passes one to hideSheet to close itself once hiding ends.
 */
package com.valvifen.wallet.view;

public interface ActionCallback {
  void onHide();
}
