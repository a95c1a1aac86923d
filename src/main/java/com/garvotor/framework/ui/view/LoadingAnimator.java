/*
 * Drives LoadingView2: setState picks a phase and posts this Runnable. Each run advances
 * view.rotation by 0.01 of a turn, sets the dim alpha, invalidates and reposts itself every 33 ms
 * while the phase is not NONE. Showing fades alpha from 0 to 120 over 9 frames and then spins in
 * PROGRESSING until dismissed; dismissing fades back to 0, returns to NONE and calls
 * view.dismissListener.onFinish. A dismiss during SHOWING waits in pendingState until the fade-in
 * ends.
 */
package com.garvotor.framework.ui.view;

class LoadingAnimator implements Runnable {
	private LoadingState state;
	private LoadingState pendingState;

	/**
	 * Frames per fade, set to 9 when SHOWING or DISMISSING starts; PROGRESSING does not use it.
	 */
	private int duration;
	private int elapsed;
	final LoadingView2 view;

	LoadingAnimator(LoadingView2 v) {
		this.view = v;
		state = LoadingState.NONE;
		pendingState = LoadingState.NONE;
	}

	LoadingState getState() {
		return state;
	}

	// 设置进度条状态
	void setState(LoadingState s) {
		if (state == LoadingState.NONE && s == LoadingState.SHOWING) {
			reset();
			state = LoadingState.SHOWING; // 显示
			pendingState = LoadingState.NONE;
			duration = 9;
			view.post(this);
		}
		if (state == LoadingState.SHOWING && s == LoadingState.PROGRESSING) {
			reset();
			state = LoadingState.PROGRESSING;
			view.post(this);
		}
		if (state == LoadingState.SHOWING && s == LoadingState.DISMISSING) {
			pendingState = LoadingState.DISMISSING;
		} else if (s == LoadingState.DISMISSING) {
			reset();
			state = LoadingState.DISMISSING; // 消失
			duration = 9;
			view.post(this);
		}
	}

	void reset() {
		view.removeCallbacks(this);
		state = LoadingState.NONE;
		elapsed = 0;
	}

	@Override
	public void run() {
		// 设置矩阵的转角角度
		view.rotation = view.rotation + 0.01F;
		// Keeps rotation in [0, 1); one full turn takes 100 runs.
		view.rotation = view.rotation % 1F;

		// 设置蒙板透明度
		if (state == LoadingState.SHOWING)// 当加载框显示过程中
		{
			// Example: elapsed 3 of 9 gives alpha 40.
			float t = (float) (elapsed) / duration;
			view.alpha = (int) (120F * t);
		}
		// At elapsed 0 the alpha left by the previous phase is kept for this frame.
		if (state == LoadingState.DISMISSING && (elapsed - 0) > 0)// 当加载框消失过程中
		{
			float t = (float) (elapsed - 0) / (duration - 0);
			view.alpha = (int) (120F * (1F - t));
		}
		if (state == LoadingState.PROGRESSING)// 当加载框loading状态下
		{
			view.alpha = 120;
		}

		// 状态更新
		if (state != LoadingState.PROGRESSING) {
			if (elapsed < duration) {
				elapsed++;
			} else {
				if (state == LoadingState.SHOWING) {
					if (pendingState == LoadingState.NONE) {
						setState(LoadingState.PROGRESSING);
					} else {
						reset();
						setState(LoadingState.DISMISSING);
					}
				} else if (state == LoadingState.DISMISSING) {
					reset();
					if (view.dismissListener != null)
						view.dismissListener.onFinish();
				}
			}
		}

		// Only NONE stops the loop, so PROGRESSING keeps repainting to spin the bar.
		if (state != LoadingState.NONE) {
			view.invalidate();
			view.postDelayed(this, 33);// 每隔多少ms刷新一次
		}

	}

}
