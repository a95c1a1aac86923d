/*
 * Retry action for the bill-detail error state. It calls loadDetail on the handler's activity,
 * which shows the loading state and sends the request again.
 */
package com.valvifen.wallet.account.bill;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class DetailRetryClickListener extends BaseClickListener {
    final BillDetailResponseHandler parent;
    DetailRetryClickListener(BillDetailResponseHandler billdetailresponsehandler)
    {
        parent = billdetailresponsehandler;
    }

    @Override
    public void onViewClick(View view)
    {
        parent.activity.loadDetail();
    }
}
