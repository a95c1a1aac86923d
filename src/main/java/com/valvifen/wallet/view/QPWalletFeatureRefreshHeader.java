/*
 * Pull-to-refresh header that fills itself with a RotatingHeaderView and turns refresh states into
 * spin commands for it. REFRESHING starts the spin and DONE asks the icon to finish its turn. The
 * spin is switched off only when onSuffixTransitionAnimFinish is called later. Every pull update
 * repaints the icon.
 */
package com.valvifen.wallet.view;

import android.content.Context;

import com.garvotor.framework.ui.view.RefreshState;
import com.garvotor.framework.ui.view.RefreshViewLayout;

/**
 * 下拉刷新的头部：刷新时转动图标，刷新结束转回原位后复位。
 */
public class QPWalletFeatureRefreshHeader extends RefreshViewLayout.BasePullRefreshView {

  private final RotatingHeaderView rotatingView;

  public QPWalletFeatureRefreshHeader(Context context, HeaderTheme theme) {
    super(context);
    rotatingView = new RotatingHeaderView(this, context);
    addView(rotatingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  @Override
  public int getRefreshHeight() {
    // The layout's refresh height follows the icon view's preferred height.
    return rotatingView.getPreferredHeight();
  }

  @Override
  public void onPull(RefreshState state, float progress) {
    if (state == RefreshState.REFRESHING) {
      rotatingView.setSpinning(true);
    } else if (state == RefreshState.DONE) {
      rotatingView.finishSpin();
    }
    rotatingView.invalidate();
  }

  /**
   * Called once the stop animation has brought the icon back to rest.
   */
  void onSuffixTransitionAnimFinish() {
    rotatingView.setSpinning(false);
  }
}
