/*
 * Callback that RefreshViewLayout calls when a header refresh starts.
 */
package com.garvotor.framework.ui.view;

/**
 * 下拉刷新回调。
 */
public interface OnRefreshListener {
    void onRefresh();
}
