/*
 * Load-more footer that fills itself with a FooterLoadingView and passes every footer state on to
 * it. Pull progress is ignored, so the footer changes only through setFooterState.
 */
package com.valvifen.wallet.view;

import android.content.Context;

import com.garvotor.framework.ui.view.FooterState;
import com.garvotor.framework.ui.view.RefreshState;
import com.garvotor.framework.ui.view.RefreshViewLayout;

/**
 * 加载更多的底部：显示加载中、加载失败或没有更多。
 */
public class QPWalletGeneralRefreshFooter extends RefreshViewLayout.BasePullRefreshView {

  private final FooterLoadingView loadingView;

  public QPWalletGeneralRefreshFooter(Context context) {
    super(context);
    loadingView = new FooterLoadingView(this, context);
    addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * Pull distance and refresh state have no effect on this footer.
   */
  @Override
  public void onPull(RefreshState state, float progress) {
  }

  @Override
  public void setFooterState(FooterState state) {
    loadingView.setState(state);
  }
}
