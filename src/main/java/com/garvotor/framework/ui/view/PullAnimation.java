/*
 * Animates a BasePullRefreshView's clip height from its current value to a target, with
 * deceleration. Each step sets the height and, when the view is the owner's header or footer,
 * calls onPull with the owner's matching state and the view's progress.
 */
package com.garvotor.framework.ui.view;

import android.view.animation.DecelerateInterpolator;

/**
 * An animation that controls the height of the loading/pull view.
 */
class PullAnimation extends com.garvotor.framework.ui.BaseViewAnimation {
    final RefreshViewLayout owner;

    public PullAnimation(RefreshViewLayout owner, RefreshViewLayout.BasePullRefreshView view, int targetHeight,
            int duration) {
        super(view.mContentView, duration);

        this.owner = owner;
        this.view = view;
        startHeight = view.getClipHeight();
        // endHeight holds the distance to travel, not the final height; e.g. start 40 and target
        // 120 give 80.
        endHeight = targetHeight - startHeight;
        setInterpolator(new DecelerateInterpolator());
    }

    private int endHeight;
    private int startHeight;

    private RefreshViewLayout.BasePullRefreshView view;

    @Override
    public void applyAnimation(float interpolatedTime) {
        // With no distance to cover, no step touches the view or calls onPull.
        if (endHeight != 0) {
            // Example: start 40, distance 80 and interpolated time 0.5 give 80.
            int height = (int) (startHeight + endHeight * interpolatedTime);
            view.setClipHeight(height);
            if(view == owner.headerView){
            	view.onPull(owner.headerState, view.getProgress());
            }else if(view == owner.footerView){
            	view.onPull(owner.footerState, view.getProgress());
            }
        }
    }

	@Override
	public void onAnimationEnd() {
	}
}
