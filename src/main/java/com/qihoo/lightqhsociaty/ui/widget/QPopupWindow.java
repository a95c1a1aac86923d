/*
 * A PopupWindow that can play a caller-supplied animation before it closes. The animator gets a
 * listener, and the window really closes only when the animation reports that it ended or was
 * cancelled. With no animator set, dismiss closes the window at once.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * @Description 带动画效果的PopupWindow
 */
public class QPopupWindow extends PopupWindow {
	
	private QAbstractAnimator animator;
	/**
	 * Both callbacks call the superclass dismiss, not this class's override, so a finished
	 * animation cannot start the animation again.
	 */
	private AnimateEndListener animateEndListener = new AnimateEndListener() {
		
		@Override
		public void onAnimationCancel() {
			QPopupWindow.super.dismiss();
		}
		
		@Override
		public void onAnimationEnd() {
			QPopupWindow.super.dismiss();
		}
	};

	public QPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	@Override
	public void dismiss() {
		if (animator == null) {
			super.dismiss();
		} else {
			animator.animate(animateEndListener);
		}
	}

	/**
	 * 设置关闭时候的动画
	 * @param animator
	 */
	public void setDismissAnimator(QAbstractAnimator animator) {
		this.animator = animator;
	}

	public interface AnimateEndListener {
		
		void onAnimationEnd();

		void onAnimationCancel();
	}

	public interface QAbstractAnimator {

		void animate(AnimateEndListener listener);
	}
}
