/*
 * Plays the reverse of SlideInRunnable when the popup is dismissed. QPopupWindow calls animate
 * with its end listener, and the view's translation moves from zero to minus its width and height
 * over 200 ms, together on both axes.
 */
package com.qihoo.lightqhsociaty.chat;

import android.view.View;

import com.qihoo.lightqhsociaty.ui.widget.QPopupWindow;

class SlideOutAnimator implements QPopupWindow.QAbstractAnimator {

	/** The adapter. */
	final ChatMsgViewAdapter adapter;

	/** The view. */
	final View view;

	/**
	 * Instantiates a new slide out animator.
	 *
	 * @param adapter the adapter
	 * @param view the view
	 */
	SlideOutAnimator(ChatMsgViewAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void animate(QPopupWindow.AnimateEndListener listener) {
		// Width and height are read when animate runs, so they reflect the size at dismissal.
		float originalX = (float) view.getWidth();
		float originalY = (float) view.getHeight();
		com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationX",
				new float[]{0, -originalX});
		com.nineoldandroids.animation.ObjectAnimator animator1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY",
				new float[]{0, -originalY});
		animator.setDuration(200L);
		animator1.setDuration(200L);
		com.nineoldandroids.animation.AnimatorSet animationSet = new com.nineoldandroids.animation.AnimatorSet();
		animationSet.playTogether(animator, animator1);
		// The forwarder relays end and cancel to the popup's listener; without it, the popup would
		// not learn that the slide-out has finished.
		animationSet.addListener(new AnimatorEndForwarder(this, listener));
		animationSet.start();
	}
}
