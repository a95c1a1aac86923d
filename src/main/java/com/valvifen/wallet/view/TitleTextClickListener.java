/*
 * Title-text click handler that performs the back button's click, and so runs its current
 * listener, only while the back button is VISIBLE.
 */
package com.valvifen.wallet.view;

import android.view.View;

import com.garvotor.framework.ui.ViewClickListener;

class TitleTextClickListener extends ViewClickListener {
  final QPWalletTitleBarLayout titleBar;
  
  TitleTextClickListener(QPWalletTitleBarLayout titleBar) {
    this.titleBar = titleBar;
  }
  
  @Override
  public void onViewClick(View widget) {
    if (titleBar.backButton.getVisibility() == View.VISIBLE) {
      titleBar.backButton.performClick();
    }
  }
}
