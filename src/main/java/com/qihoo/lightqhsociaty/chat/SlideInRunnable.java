/*
 * Slides popup content in from the upper left. showPopupMenu posts it to the view, so it runs
 * after layout, when the width and height are known. It then animates translationX from minus the
 * width and translationY from minus the height to zero, together, over 200 ms.
 */
package com.qihoo.lightqhsociaty.chat;

import android.view.View;

class SlideInRunnable implements Runnable {

	/** The adapter. */
	final ChatMsgViewAdapter adapter;
	/** The view. */
	final View view;

	/**
	 * Instantiates a new slide in runnable.
	 *
	 * @param adapter the adapter
	 * @param view    the view
	 */
	SlideInRunnable(ChatMsgViewAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void run() {
		// For a 300×120 px view, the content starts 300 px left of and 120 px above its resting
		// spot.
		float originalX = view.getWidth();
		float originalY = view.getHeight();
		com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationX",
				new float[]{-originalX, 0});
		com.nineoldandroids.animation.ObjectAnimator animator1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY",
				new float[]{-originalY, 0});
		animator.setDuration(200L);
		animator1.setDuration(200L);
		com.nineoldandroids.animation.AnimatorSet animationSet = new com.nineoldandroids.animation.AnimatorSet();
		animationSet.playTogether(animator, animator1);
		animationSet.start();
	}
}
