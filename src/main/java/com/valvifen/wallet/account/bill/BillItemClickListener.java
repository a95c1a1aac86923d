/*
 * Opens the bill detail screen for one list row: the adapter creates one listener per bound row,
 * and a click builds the detail intent from that row's item and starts it through the adapter's
 * fragment.
 */
package com.valvifen.wallet.account.bill;

import android.app.Activity;
import android.view.View;

/**
 * 账单项点击事件监听器
 */
class BillItemClickListener extends com.garvotor.framework.ui.BaseClickListener
{
    final BillRecordAdapter adapter;

    private final QPWalletBillListItem item;

    BillItemClickListener(final BillRecordAdapter billRecordAdapter,
            final QPWalletBillListItem object)
    {
        adapter = billRecordAdapter;
        item = object;
    }

    @Override
    public void onViewClick(final View v)
    {
        Activity activity = adapter.getActivity();

        adapter.fragment.startActivity(QPWalletBillRecordDetailActivity
                .newIntent(activity, item));
    }
}
