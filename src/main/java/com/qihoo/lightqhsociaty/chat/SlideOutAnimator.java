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

	/**
	 * Reverse of the slide-in: it moves the view by its own size toward the top-left over 200ms.
	 * The popup is told when the animation ends or is cancelled, so it can finish dismissing.
	 */
	@Override
	public void animate(QPopupWindow.AnimateEndListener listener) {
		float originalX = (float) view.getWidth();
		float originalY = (float) view.getHeight();
		com.e.a.s animator = com.e.a.s.a(view, "translationX",
				new float[]{0, -originalX});
		com.e.a.s animator1 = com.e.a.s.a(view, "translationY",
				new float[]{0, -originalY});
		animator.a(200L);
		animator1.a(200L);
		com.e.a.d animationSet = new com.e.a.d();
		animationSet.a(animator, animator1);
		animationSet.a(new AnimatorEndForwarder(this, listener));
		animationSet.a();
	}
}
