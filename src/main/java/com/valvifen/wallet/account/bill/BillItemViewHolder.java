/*
 * Holds the four text views of one bill row, so a recycled row can be rebound without looking them
 * up again.
 */
package com.valvifen.wallet.account.bill;

import android.widget.TextView;

/**
 * 账单列表项视图缓存
 */
class BillItemViewHolder
{
    final BillRecordAdapter adapter;

    TextView nameView;

    TextView priceView;

    TextView refundView;

    TextView timeView;

    BillItemViewHolder(final BillRecordAdapter fmt)
    {
        adapter = fmt;
    }
}
