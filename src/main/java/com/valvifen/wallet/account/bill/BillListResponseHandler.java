/*
 * Receives one page of the bill list for a BillListLoader and reports the outcome through the
 * loader's callback. Each instance is tied to the page number it was created for.
 */
package com.valvifen.wallet.account.bill;

import android.text.TextUtils;

import com.valvifen.wallet.QPWalletBaseResponseHandler;
import com.garvotor.framework.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class BillListResponseHandler extends QPWalletBaseResponseHandler {
    final BillListLoader owner;
    private int page;

    public BillListResponseHandler(BillListLoader billrecorddataconnection, int num)
    {
        super(true);
        owner = billrecorddataconnection;
        page = num;
    }

    @Override
    public void onError(int errorCode, String msg)
    {
        owner.listener.onPageFailed(page, msg);
    }

    @Override
    public void onResult(String errCode, String errMsg, JSONObject data)
    {
        // Result code "9999" is reported as an unavailable page for this filter; every other code
        // goes to onContentLength(8).
        if(TextUtils.equals(errCode, "9999"))
        {
            owner.listener.onPageUnavailable(page);
        } else
        {
            onContentLength(8);
        }
    }

    @Override
    public void onSuccess(JSONObject data)
    {
        // The loader's index is set to this handler's page, page 0 first empties records, and then
        // each "trans" entry is appended. The callback sees the loaded page, after which pageIndex
        // points to the next one: loading page 2 reports 2 and leaves 3.
        owner.pageIndex = page;
        if(page == 0)
        {
        	owner.records.clear();
        }
        try
        {                               
        	JSONObject record=data.optJSONObject("record");
        	JSONArray jsarray = record.optJSONArray("trans");
            for(int i = 0; i < jsarray.length(); i++)
            {
            	QPWalletBillListItem item = new QPWalletBillListItem(jsarray.optJSONObject(i));
                owner.records.add(item);
            }

            owner.listener.onPageLoaded(owner.pageIndex);
            owner.pageIndex++;

            return;
        }
        catch(Exception exception)
        {
            // A missing "record" or "trans" object throws above. The exception is logged and
            // control falls through to onContentLength(8) without calling onPageLoaded.
            Logger.logException("QPWalletBillRecordDataConnection", exception);
        }
        onContentLength(8);
    }
}
