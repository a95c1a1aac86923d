/*
 * Handles the retry button of the error state by returning to LOADING and reloading the first
 * page.
 */
package com.valvifen.wallet.account.bill;

import android.view.View;

/**
 * "重新加载"按钮监听器
 */
class RecordRetryListener extends com.garvotor.framework.ui.BaseClickListener
{
    final BillRecordFragment fragment;

    RecordRetryListener(final BillRecordFragment billRecordFragment)
    {
        fragment = billRecordFragment;
    }

    @Override
    public void onViewClick(final View v)
    {
        // Must come first, so the callback treats the result as an initial load.
        fragment.stateView.showLoading();
        fragment.loader.loadFirstPage();
    }
}
