/*
 * Pull-to-refresh reloads the first page; since the state view is not LOADING then, the callback
 * completes the refresh header instead of switching the state view.
 */
package com.valvifen.wallet.account.bill;

import com.garvotor.framework.ui.view.OnRefreshListener;

/**
 * 下拉刷新监听器
 */
class RecordRefreshListener implements OnRefreshListener
{
    final BillRecordFragment fragment;

    RecordRefreshListener(final BillRecordFragment billRecordFragment)
    {
        fragment = billRecordFragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loader.loadFirstPage();
    }
}
