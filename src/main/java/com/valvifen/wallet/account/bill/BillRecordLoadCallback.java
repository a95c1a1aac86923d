/*
 * Routes page results from the loader to the fragment's views. Page 0 while the state view is
 * LOADING is an initial or retried load, shown full screen; page 0 otherwise is a pull-to-refresh;
 * any later page is a load-more.
 */
package com.valvifen.wallet.account.bill;

import com.valvifen.wallet.view.ViewState;

/**
 * 账单记录异步加载结果监听
 */
class BillRecordLoadCallback implements BillListCallback
{
    final BillRecordFragment fragment;

    BillRecordLoadCallback(final BillRecordFragment billRecordFragment)
    {
        fragment = billRecordFragment;
    }

    @Override
    public void onPageFailed(final int pager, final String msg)
    {
        if (pager == 0 && fragment.stateView.getState() == ViewState.LOADING) {
            fragment.stateView.showError(fragment.retryListener);
        }
        else if (pager == 0) {
            fragment.refreshLayout.failRefresh();
            fragment.showToastText(fragment.getActivity(), msg);
        }
        else if (pager > 0) {
            fragment.refreshLayout.failLoadMore();
        }
    }

    @Override
    public void onPageLoaded(final int pager)
    {
        if (pager == 0 && fragment.stateView.getState() == ViewState.LOADING) {
            fragment.stateView.showNormal();
        }
        else if (pager == 0) {
            // Both are completed on a refreshed first page, so a footer left in a load-more state
            // is reset as well.
            fragment.refreshLayout.completeRefresh();
            fragment.refreshLayout.completeLoadMore();
        }
        else if (pager > 0) {
            fragment.refreshLayout.completeLoadMore();
        }
        // Runs after every branch so the adapter picks up the loader's updated records.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageUnavailable(final int pager)
    {
        // An empty first page shows the empty state; an unavailable later page marks the footer as
        // having no more data.
        if (pager == 0) {
            fragment.stateView.showDefaultEmpty();
        }
        else {
            fragment.refreshLayout.showNoMoreData();
        }
    }
}
