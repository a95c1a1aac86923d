/*
 * Back-button click handler that finishes the hosting Activity unless it is already finishing. The
 * title bar's context must be an Activity for the cast to work.
 */
package com.valvifen.wallet.view;

import android.app.Activity;
import android.view.View;

import com.garvotor.framework.ui.ViewClickListener;

class BackClickListener extends ViewClickListener {
  
  final QPWalletTitleBarLayout titleBar;
  
  BackClickListener(QPWalletTitleBarLayout titleBar) {
    this.titleBar = titleBar;
  }
  
  @Override
  public void onViewClick(View widget) {
    if (!((Activity) titleBar.getContext()).isFinishing()) {
      ((Activity) titleBar.getContext()).finish();
    }
  }
}
