/*
 * Callback that RefreshViewLayout calls once per load-more start.
 */
package com.garvotor.framework.ui.view;

/**
 * 滚动到底部加载更多回调。
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
