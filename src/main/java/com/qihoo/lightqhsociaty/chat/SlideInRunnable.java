package com.qihoo.lightqhsociaty.chat;

import android.view.View;

/**
 * Slides the popup content in from the top-left over 200ms. It runs from post() so that the view
 * has its laid-out size first.
 */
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
		float originalX = view.getWidth();
		float originalY = view.getHeight();
		com.e.a.s animator = com.e.a.s.a(view, "translationX",
				new float[]{-originalX, 0});
		com.e.a.s animator1 = com.e.a.s.a(view, "translationY",
				new float[]{-originalY, 0});
		animator.a(200L);
		animator1.a(200L);
		com.e.a.d animationSet = new com.e.a.d();
		animationSet.a(animator, animator1);
		animationSet.a();
	}
}
