/*
 * Dismiss animation for a popup. It shrinks the view to nothing toward its top-right corner over
 * 200 ms, and only when that finishes does it report back so the popup can close.
 */
package com.qihoo.lightqhsociaty.util;

import android.view.View;

import com.qihoo.lightqhsociaty.ui.widget.QPopupWindow;

// 菜单收回到右上角后再关闭
final class PopupDismissAnimator implements QPopupWindow.QAbstractAnimator {
	final View view;

	PopupDismissAnimator(View view) {
		this.view = view;
	}

	@Override
	public void animate(final QPopupWindow.AnimateEndListener listener) {
		view.setPivotX(view.getWidth());
		view.setPivotY(0);
		view.animate().scaleX(0f).scaleY(0f).setDuration(200).withEndAction(new Runnable() {
			@Override
			public void run() {
				// The listener is called from the end action, so the popup stays open until the
				// shrink completes.
				listener.onAnimationEnd();
			}
		}).start();
	}
}
