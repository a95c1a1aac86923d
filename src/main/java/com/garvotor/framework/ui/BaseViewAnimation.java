/*
 * Drives a 0-to-1 ValueAnimator and hands each frame's value to the subclass through
 * applyAnimation. The subclass also gets an onAnimationEnd callback when the run stops. start and
 * cancel control the underlying animator.
 */
package com.garvotor.framework.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 视图动画：在duration毫秒内以0到1的插值时间反复调用applyAnimation，结束时调用onAnimationEnd。
 */
public abstract class BaseViewAnimation {

    protected final View view;
    private final ValueAnimator animator;

    public BaseViewAnimation(View view, int duration) {
        this.view = view;
        // The raw range is always 0 to 1; setInterpolator only changes how fast the values pass
        // through it.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Unboxes the animator's Float value for the subclass on every frame.
                applyAnimation((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android's Animator also calls onAnimationEnd after cancel, so this hook runs
                // whether the animation finishes or is cancelled.
                BaseViewAnimation.this.onAnimationEnd();
            }
        });
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public abstract void applyAnimation(float interpolatedTime);

    public abstract void onAnimationEnd();
}
