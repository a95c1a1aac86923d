/*
 * Handles the bill-detail response for the detail screen. An error switches the state view to its
 * error state, with a retry that calls loadDetail again. A success restores the normal view and
 * wraps the "record" object in a detail item. That item is shown only if isSuccess() holds;
 * otherwise it goes to onContentLength(5).
 */
package com.valvifen.wallet.account.bill;

import org.json.JSONObject;

import com.valvifen.wallet.QPWalletBaseResponseHandler;

class BillDetailResponseHandler extends QPWalletBaseResponseHandler {
    final QPWalletBillRecordDetailActivity activity;

    BillDetailResponseHandler(QPWalletBillRecordDetailActivity qpwalletbillrecorddetailactivity)
    {
    	super();
        activity = qpwalletbillrecorddetailactivity;
    }

    @Override
    public void onError(int errorCode, String msg)
    {
        activity.stateView.showError(new DetailRetryClickListener(this));
    }
    
    @Override
    public void onSuccess(JSONObject data)
    {
        activity.stateView.showNormal();
        QPWalletBillRecordDetailActivity$BillDetailItem item = new QPWalletBillRecordDetailActivity$BillDetailItem(data.optJSONObject("record"));
        if(!item.isSuccess())
        {
            onContentLength(5);
        } else
        {
            // detailItem must be set before showDetail, which reads it.
            activity.detailItem = item;
            activity.showDetail();
        }
    }
}
