/*
 * Overlays a loading, error or empty screen on the layout's other children and blocks touches
 * while one is shown. Every state method goes through showState, which records the state, detaches
 * all three overlays and attaches at most one; NORMAL attaches none. initViews builds the
 * overlays, called from the code-only constructor or, for XML, from onFinishInflate. The state
 * methods need one of those to have run first.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;

public class QPWalletStateViewLayout extends RelativeLayout implements View.OnTouchListener {
  
  public QPWalletStateViewLayout(Context context) {
    super(context);
    // 在没有inflate时就要显示！
    initViews();
  }
  
  public QPWalletStateViewLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  /**
   * Both touch handlers read this; any value other than NORMAL swallows touches.
   */
  private ViewState state = ViewState.NORMAL;
  private View loadingView;
  private View errorView;
  private View emptyView;
  
  private void showState(ViewState state, String msg) {
    this.state = state;
    // Removing all three first means a state switch never leaves two overlays stacked.
    removeView(loadingView);
    removeView(errorView);
    removeView(emptyView);
    switch (state) {
    // ERROR and EMPTY put msg into their overlay's text view; LOADING and NORMAL ignore it.
    case LOADING:
      addView(loadingView);
      break;
    case ERROR:
      addView(errorView);
      ((TextView) errorView.findViewById(QPWalletR$id.tv_state_error)).setText(msg);
      break;
    case EMPTY:
      addView(emptyView);
      ((TextView) emptyView.findViewById(QPWalletR$id.tv_state_empty)).setText(msg);
      break;
    default:
      break;
    }
  }
  
  private void initViews() {
    loadingView =
        inflate(getContext(), QPWalletR$layout.qp_wallet_state_loading, null);
    loadingView.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
    // Each overlay sends touches to onTouch, so it swallows them while the state is not NORMAL.
    loadingView.setOnTouchListener(this);
    
    errorView = inflate(getContext(), QPWalletR$layout.qp_wallet_state_error, null);
    errorView.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
    errorView.setOnTouchListener(this);
    
    emptyView = inflate(getContext(), QPWalletR$layout.qp_wallet_state_empty, null);
    emptyView.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
    emptyView.setOnTouchListener(this);
  }
  
  public void showLoading() {
    showState(ViewState.LOADING, null);
  }
  
  public void showError(OnClickListener retryListener) {
    String message = getContext().getString(QPWalletR$string.qp_wallet_state_error_hint);
    showErrorWithRetry(retryListener, message);
  }
  
  /**
   * The retry button's listener is set before the overlay is shown; a null listener clears it.
   */
  public void showErrorWithRetry(OnClickListener listener, String message) {
    errorView.findViewById(QPWalletR$id.btn_state_retry).setOnClickListener(listener);
    showState(ViewState.ERROR, message);
  }
  
  public void showEmpty(String message) {
    showState(ViewState.EMPTY, message);
  }
  
  public void showDefaultEmpty() {
    showEmpty(getContext().getString(QPWalletR$string.qp_wallet_state_error_empty));
  }
  
  public void showNormal() {
    showState(ViewState.NORMAL, null);
  }
  
  public ViewState getState() {
    return state;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return state != ViewState.NORMAL;
  }
  
  /**
   * Consumes any touch that reaches the layout itself while it is not in the NORMAL state.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return state != ViewState.NORMAL ? true : super.onTouchEvent(event);
  }
  
  /**
   * XML-inflated instances build their overlays here, because the attrs constructor does not.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }
}
