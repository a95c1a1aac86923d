/*
 * Relays the end of a nineoldandroids animation to a QPopupWindow.AnimateEndListener.
 * SlideOutAnimator attaches it to its slide-out set, so the popup's listener hears when that
 * animation ends or is cancelled. Start and repeat events are ignored.
 */
package com.qihoo.lightqhsociaty.chat;

import com.qihoo.lightqhsociaty.ui.widget.QPopupWindow;

class AnimatorEndForwarder implements com.nineoldandroids.animation.Animator.AnimatorListener {

	/** The animator. */
	final SlideOutAnimator animator;

	/** The listener. */
	final QPopupWindow.AnimateEndListener listener;

	/**
	 * Instantiates a new animator end forwarder.
	 *
	 * @param animator the animator
	 * @param listener the listener
	 */
	AnimatorEndForwarder(SlideOutAnimator animator, QPopupWindow.AnimateEndListener listener) {
		this.animator = animator;
		this.listener = listener;
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
		listener.onAnimationCancel();
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		listener.onAnimationEnd();
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
	}
}
