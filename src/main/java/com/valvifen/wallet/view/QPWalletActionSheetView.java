/*
 * A RelativeLayout that paints a black mask of alpha maskAlpha under its children and hands
 * showing and hiding to SheetAnimator; with playAnimation off, both take effect at once.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * 底部弹出层：内容贴底，背后画一层半透明遮罩；遮罩的透明度由 SheetAnimator 逐帧改变。
 */
public class QPWalletActionSheetView extends RelativeLayout {

  int maskAlpha;
  ActionCallback hideCallback;
  private boolean playAnimation;
  private final SheetAnimator animator = new SheetAnimator(this);

  public QPWalletActionSheetView(Context context) {
    super(context);
    setWillNotDraw(false);
  }

  public void setPlayAnimation(boolean playAnimation) {
    this.playAnimation = playAnimation;
  }

  public void showSheet() {
    animator.requestState(playAnimation ? AnimState.SHOWING : AnimState.NORMAL);
  }

  /**
   * The callback is stored first; with animation off, a non-null callback runs immediately and a
   * null one is skipped.
   */
  public void hideSheet(ActionCallback callback) {
    hideCallback = callback;
    if (playAnimation) {
      animator.requestState(AnimState.DISMISSING);
    } else if (callback != null) {
      callback.onHide();
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Drawn before super.dispatchDraw so the mask sits behind the children; maskAlpha runs from 0
    // to 255, e.g. 128 gives a half-dark mask.
    canvas.drawColor(Color.argb(maskAlpha, 0, 0, 0));
    super.dispatchDraw(canvas);
  }
}
