/*
 * Frame-by-frame animator for DialogContainerView: setState picks a phase and posts this Runnable
 * to the view, and each run writes view.alpha and view.scale, schedules the next frame 16 ms later
 * and invalidates so drawChild repaints with them. Showing fades the dim layer from 0 to 150 while
 * the content grows to 1.1 and settles at 1.0, then moves to NORMAL. Dismissing runs the reverse
 * and finally calls view.dismissCallback. A dismiss requested mid-show is held in pendingState and
 * starts only when the show phase ends.
 */
package com.garvotor.framework.ui.view;

class DialogAnimator implements Runnable {
    /**
     * Current phase. NONE to SHOWING to NORMAL is the only way into NORMAL, since setState ignores
     * NORMAL from any other phase.
     */
    private DialogState state; // 动画状态
    private DialogState pendingState;

    /**
     * Phase length in frames; a show phase computes elapsed 0 through 12, so it takes 13 runs.
     */
    private int duration; // 持续的帧数
    private int elapsed;
    final DialogContainerView view;

    DialogAnimator(DialogContainerView v) {
        view = v;
        state = DialogState.NONE; // 初始的时候没有什么状态
        pendingState = DialogState.NONE;
        duration = 12;
    }

    DialogState getState() {
        return state;
    }

    /**
     * Each accepted transition calls reset first, which drops any queued frame so a single loop is
     * restarted. DISMISSING is accepted from any phase, but while SHOWING it is only recorded.
     */
    void setState(DialogState s) {
        if (state == DialogState.NONE && s == DialogState.SHOWING) {
            reset();
            state = DialogState.SHOWING; // 显示
            pendingState = DialogState.NONE;
            view.post(this); // run it sooner
        }

        if (state == DialogState.SHOWING && s == DialogState.NORMAL) {
            reset();
            state = DialogState.NORMAL;
            view.post(this);
        }

        if (state == DialogState.SHOWING && s == DialogState.DISMISSING) {
            pendingState = DialogState.DISMISSING;
        } else if (s == DialogState.DISMISSING) {
            reset();
            state = DialogState.DISMISSING; // 消失
            view.post(this);
        }
    }

    /**
     * Clears the frame counter and phase and removes this Runnable from the view's queue;
     * pendingState is left as is.
     */
    void reset() {
        view.removeCallbacks(this);
        state = DialogState.NONE;
        elapsed = 0;
    }

    @Override
    public void run() {
        if (state == DialogState.SHOWING) {
            // Example at elapsed 3: t = 0.25, alpha = 37, t1 = 0.5, so scale = 0.55; at elapsed 9:
            // t = 0.75, t1 = 1, t2 = 0.5, scale = 1.05, alpha = 112.
            float t = (float) (elapsed) / duration;
            view.alpha = (int) (150F * t);

            float t1 = Math.min(1F, t / 0.5F);// 时间控制调整
            float t2 = Math.min(1F, Math.max(0F, (t - 0.5F) / 0.5F)); // 时间控制调整

            if (t1 < 1F) {
                view.scale = 1.1F * t1;
            } else {
                view.scale = 1F + (1F - t2) * (1.1F - 1F);
            }
        }
        if (state == DialogState.DISMISSING) {
            // The dismiss phase advances elapsed here as well as in the shared step below, so each
            // run moves it by two and the phase ends after seven runs.
            elapsed++;
            float t = (float) (elapsed) / duration;
            view.alpha = (int) (150F * (1F - t));

            float t1 = Math.min(1F, t / 0.5F);// 时间控制调整
            float t2 = Math.min(1F, Math.max(0F, (t - 0.5F) / 0.5F)); // 时间控制调整

            // The first half of dismiss takes scale from 1.1 down to 1.0, and the second half from
            // 1.0 down to 0.
            if (t1 < 1F) {
                view.scale = 1F + (1F - t1) * (1.1F - 1F);
            } else {
                view.scale = 1F - t2;
            }
        }

        if (state == DialogState.NORMAL) {
            view.alpha = 150;
            view.scale = 1F;
        }

        if (state == DialogState.NONE) {
            view.alpha = 0;
            view.scale = 0F;
        }

        // NORMAL is the resting phase and never advances. When a phase ends, SHOWING goes to
        // NORMAL or, with a pending dismiss, restarts as DISMISSING, and DISMISSING returns to
        // NONE before notifying the callback.
        if (state != DialogState.NORMAL) {
            if (elapsed < duration) {
                elapsed++;
            } else {
                if (state == DialogState.SHOWING) {
                    if (pendingState == DialogState.NONE) {
                        setState(DialogState.NORMAL);
                    } else {
                        reset();
                        setState(DialogState.DISMISSING);
                    }
                } else if (state == DialogState.DISMISSING) {
                    reset();
                    if (view.dismissCallback != null)
                        view.dismissCallback.onHide();
                }
            }
        }
        // Only the moving phases reschedule themselves; NORMAL and NONE invalidate once more and
        // stop.
        if (state != DialogState.NORMAL && state != DialogState.NONE)
            view.postDelayed(this, 16);
        view.invalidate();
    }
}
