/*
 * A vertical LinearLayout holding an optional header, a content view and an optional footer. The
 * heights of the header and footer are changed only through setClipHeight. headerState and
 * footerState record each side's phase, and a load-more never starts while the header is
 * refreshing. The host ends each operation itself by calling completeRefresh or failRefresh, and
 * completeLoadMore, failLoadMore or showNoMoreData.
 */
package com.garvotor.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Vertical layout of a pull-down refresh header, a content view and a load-more footer. Pulling
 * the content down past the header's refresh height and releasing calls OnRefreshListener;
 * scrolling a list content to its last item calls OnLoadMoreListener.
 */
public class RefreshViewLayout extends LinearLayout {

    private static final int ANIMATION_DURATION = 300;

    /**
     * A header or footer whose visible height is clipped while pulling.
     */
    public static abstract class BasePullRefreshView extends FrameLayout {
        /** the view the pull animation runs on */
        protected View mContentView;
        /**
         * Always 0 or more; it is also the view's layout height, so 0 hides the view completely.
         */
        private int clipHeight;

        public BasePullRefreshView(Context context) {
            super(context);
            mContentView = this;
            // Starts with height 0, so the view is hidden until it is pulled or shown.
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        public int getClipHeight() {
            return clipHeight;
        }

        public void setClipHeight(int height) {
            // Negative input clamps to 0, so dragging upward past the start collapses the view
            // instead of failing.
            clipHeight = Math.max(0, height);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = clipHeight;
            setLayoutParams(lp);
        }

        /** height at which a release starts the refresh: 60dp */
        public int getRefreshHeight() {
            // Adding 0.5 rounds to the nearest pixel; at density 2.0 this is 120 px.
            return (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        }

        public float getProgress() {
            // Ratio of the current height to the refresh height; at density 2.0 a 60 px clip gives
            // 0.5, and values above 1 are possible.
            return (float) clipHeight / getRefreshHeight();
        }

        /** state and progress (1 = refresh height) while pulling or animating */
        public abstract void onPull(RefreshState state, float progress);

        /** footer state for a load-more footer */
        public void setFooterState(FooterState state) {
        }
    }

    /**
     * Package-visible fields. Both states start as DONE, and startLoadMore, startRefresh and the
     * touch handlers read and write them.
     */
    BasePullRefreshView headerView;
    BasePullRefreshView footerView;
    RefreshState headerState = RefreshState.DONE;
    RefreshState footerState = RefreshState.DONE;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View contentView;
    private PullAnimation headerAnimation;
    /**
     * Y position of the last ACTION_DOWN; pull distance is measured from here.
     */
    private float downY;
    private final int touchSlop;

    public RefreshViewLayout(Context context) {
        this(context, null);
    }

    public RefreshViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(OnRefreshListener listener, BasePullRefreshView header) {
        if (headerView != null) {
            removeView(headerView);
        }
        refreshListener = listener;
        headerView = header;
        // Index 0 keeps the header above the content; a previous header, if any, was removed
        // first.
        addView(header, 0);
        header.setClipHeight(0);
    }

    public void setLoadMoreFooter(OnLoadMoreListener listener, BasePullRefreshView footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        loadMoreListener = listener;
        footerView = footer;
        // Added last, so the footer sits below the content.
        addView(footer);
        footer.setClipHeight(0);
    }

    /**
     * The child of the given class; one is created with its (Context) constructor when there is
     * none yet.
     */
    public View getContentView(Class viewClass) {
        // An existing child of the class is reused and becomes the content, so repeated calls
        // return the same view.
        for (int i = 0; i < getChildCount(); i++) {
            if (viewClass.isInstance(getChildAt(i))) {
                setContent(getChildAt(i));
                return contentView;
            }
        }
        View view;
        try {
            // Needs a public constructor taking only a Context; any reflection failure is rethrown
            // as IllegalArgumentException.
            view = (View) viewClass.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + viewClass, e);
        }
        // Height 0 with weight 1 makes the content fill whatever space the header and footer
        // leave.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Placed right after the header, or first when there is no header.
        addView(view, headerView != null ? indexOfChild(headerView) + 1 : 0);
        setContent(view);
        return view;
    }

    private void setContent(View view) {
        contentView = view;
        // Only list content gets load-more; this replaces any scroll listener already set on that
        // list.
        if (view instanceof AbsListView) {
            ((AbsListView) view).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView v, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView v, int first, int visible, int total) {
                    // Fires whenever the last item is visible, which can happen many times while
                    // scrolling; startLoadMore's guards keep it to one start. An empty list (total
                    // 0) never triggers it.
                    if (total > 0 && first + visible >= total) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    void startLoadMore() {
        // Skips when no footer or listener is set, during a header refresh, while already loading,
        // and after showNoMoreData.
        if (footerView == null || loadMoreListener == null || headerState == RefreshState.REFRESHING
                || footerState == RefreshState.REFRESHING || footerState == RefreshState.NOMORE) {
            return;
        }
        // The state is set before the listener is called, so scroll events that arrive meanwhile
        // return early.
        footerState = RefreshState.REFRESHING;
        footerView.setClipHeight(footerView.getRefreshHeight());
        footerView.setFooterState(FooterState.REFRESHING);
        footerView.onPull(footerState, 1f);
        loadMoreListener.onLoadMore();
    }

    private void setFooter(RefreshState state, FooterState shown, int height) {
        if (footerView != null) {
            footerState = state;
            footerView.setClipHeight(height);
            footerView.setFooterState(shown);
            // Progress is reported from the height just set: 0 for hidden, 1 at the refresh
            // height.
            footerView.onPull(state, footerView.getProgress());
        }
    }

    public void completeLoadMore() {
        setFooter(RefreshState.DONE, FooterState.DONE, 0);
    }

    /** keeps the footer with its failure prompt; the next scroll to the end tries again */
    public void failLoadMore() {
        if (footerView != null) {
            setFooter(RefreshState.DONE, FooterState.FAIL, footerView.getRefreshHeight());
        }
    }

    public void showNoMoreData() {
        if (footerView != null) {
            // NOMORE keeps the footer visible and blocks startLoadMore until completeRefresh
            // resets it to DONE.
            setFooter(RefreshState.NOMORE, FooterState.NOMORE, footerView.getRefreshHeight());
        }
    }

    /** starts the header's refresh as if the user had pulled and released */
    public void startRefresh() {
        // A call during a refresh does nothing, so onRefresh runs once per refresh.
        if (headerView == null || headerState == RefreshState.REFRESHING) {
            return;
        }
        headerState = RefreshState.REFRESHING;
        animateHeader(headerView.getRefreshHeight());
        if (refreshListener != null) {
            // Called after the header animation has started, so the listener sees REFRESHING
            // already set.
            refreshListener.onRefresh();
        }
    }

    public void completeRefresh() {
        if (headerView == null) {
            return;
        }
        headerState = RefreshState.DONE;
        animateHeader(0);
        // the list starts over, so more data may be loaded again
        setFooter(RefreshState.DONE, FooterState.DONE, 0);
    }

    /**
     * Unlike completeRefresh, this leaves the footer and its state untouched.
     */
    public void failRefresh() {
        if (headerView == null) {
            return;
        }
        headerState = RefreshState.DONE;
        animateHeader(0);
    }

    private void animateHeader(int targetHeight) {
        // Cancels the running animation so that two animations never compete to set the header
        // height.
        if (headerAnimation != null) {
            headerAnimation.cancel();
        }
        headerAnimation = new PullAnimation(this, headerView, targetHeight, ANIMATION_DURATION);
        headerAnimation.start();
    }

    private boolean contentAtTop() {
        // Returns true when there is no content, or when the content cannot scroll further up.
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, touches are never taken from the children.
        if (headerView == null || headerState == RefreshState.REFRESHING) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Takes over the gesture only for a downward move longer than the touch slop while the
            // content is at the top; downY comes from the ACTION_DOWN seen here, since
            // onTouchEvent will not get that DOWN.
            return ev.getY() - downY > touchSlop && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView == null || headerState == RefreshState.REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            // the header follows the finger at half speed
            headerView.setClipHeight((int) ((ev.getY() - downY) / 2));
            // Reaching progress 1 switches to RELEASE_TO_REFRESH; moving back under it switches
            // back to PULL_TO_REFRESH.
            headerState = headerView.getProgress() >= 1f ? RefreshState.RELEASE_TO_REFRESH
                    : RefreshState.PULL_TO_REFRESH;
            headerView.onPull(headerState, headerView.getProgress());
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Releasing past the refresh height starts a refresh; releasing below it, or
            // cancelling, animates the header closed.
            if (headerState == RefreshState.RELEASE_TO_REFRESH) {
                startRefresh();
            } else {
                headerState = RefreshState.DONE;
                animateHeader(0);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
