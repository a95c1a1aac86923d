/*
 * Binds the fragment loader's bill records into list rows. The row count and each row's data come
 * straight from fragment.loader.records, so the list shows whatever the loader holds once
 * notifyDataSetChanged is called. Rows are recycled through a view holder stored in the view tag,
 * and each bind attaches a new click listener that opens the detail screen.
 */
package com.valvifen.wallet.account.bill;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.util.QPWalletUtil;

/**
 * 账单列表适配器
 */
class BillRecordAdapter extends com.garvotor.framework.ui.adapter.ActivityListAdapter
{
    @Override
    protected View getView(final int position, final View convertView)
    {
        BillItemViewHolder holder;
        View curView;

        // A new row is inflated and its holder stored as the tag; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new BillItemViewHolder(this);
            curView = getActivity().getLayoutInflater().inflate(
                    QPWalletR$layout.qp_wallet_billrecord_list_item_cen, null);
            curView.setTag(holder);
            holder.nameView = (TextView) curView
                    .findViewById(QPWalletR$id.tv_bill_record_name);
            holder.timeView = (TextView) curView
                    .findViewById(QPWalletR$id.tv_bill_record_time);
            holder.priceView = (TextView) curView
                    .findViewById(QPWalletR$id.tv_bill_record_price);
            holder.refundView = (TextView) curView
                    .findViewById(QPWalletR$id.tv_bill_record_refund);

        }
        else {
            curView = convertView;
            holder = (BillItemViewHolder) curView.getTag();
        }

        QPWalletBillListItem item = (QPWalletBillListItem) fragment.loader.records.get(position);
        holder.nameView.setText(item.title);
        holder.timeView.setText(item.time);
        // Income items get a leading '+' and all others a '-', around the same formatted fee
        // followed by 元.
        holder.priceView
                .setText(item.isIncome() ? "+"
                        + QPWalletUtil.centsToYuan(item.fee) + "元" : "-"
                        + QPWalletUtil.centsToYuan(item.fee) + "元");
        // Visibility is set in both branches because a recycled row may still show the previous
        // item's refund text; null or empty text hides the view.
        if (item.hasRefund != null && !item.hasRefund.equals("")) {
            holder.refundView.setVisibility(View.VISIBLE);
            holder.refundView.setText(item.hasRefund);
        }
        else {
            holder.refundView.setVisibility(View.GONE);
        }
        // Replaced on every bind, since a recycled view now stands for a different item.
        curView.setOnClickListener(new BillItemClickListener(this, item));
        return curView;
    }

    final BillRecordFragment fragment;

    public BillRecordAdapter(final BillRecordFragment fmt,
            final Activity activity)
    {
        super(activity);
        fragment = fmt;
    }

    @Override
    public int getCount()
    {
        return fragment.loader.records.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return null;
    }
}
