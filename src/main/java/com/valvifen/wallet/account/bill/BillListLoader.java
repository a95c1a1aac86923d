/*
 * Fetches bill records page by page and keeps them in records for the list screen. Each request
 * carries the balance filter and a page size of 20 and is answered by a BillListResponseHandler.
 * That handler appends the parsed items, reports the page to the callback and advances pageIndex,
 * so loadNextPage asks for the page after the last one loaded.
 */
package com.valvifen.wallet.account.bill;

import android.content.Context;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.garvotor.framework.http.HttpTask;
import com.garvotor.framework.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class BillListLoader {
	private static final String TAG = "QPWalletBillRecordDataConnection";

	private Context context;
	BillListCallback listener;
	private HttpTask connection;

	public List records = new ArrayList();
	/**
	 * Holds the next page to request after a success; after page 0 loads it becomes 1. A failed
	 * load leaves it unchanged, so loadNextPage asks for the same page again.
	 */
	public int pageIndex;
	private int balanceFilter;

	public BillListLoader(Context context, int balanceFilter, BillListCallback listener) {
		this.context = context;
		this.listener = listener;
		this.balanceFilter = balanceFilter;
	}

	private void cancelPending() {
		if (connection != null && !connection.isFinished())
			connection.cancel();
	}

	private RequestParams buildParams() {
		RequestParams params = new RequestParams();
		// Filters 0, 1 and 2 send "all", "in" and "out"; any other value omits balance_flow
		// entirely.
		if (balanceFilter == 0)
			params.put("balance_flow", "all");
		else if (balanceFilter == 1)
			params.put("balance_flow", "in");
		else if (balanceFilter == 2)
			params.put("balance_flow", "out");

		params.put("page_size", "20");
		return params;
	}

	public void loadFirstPage() {
		cancelPending();
		RequestParams params = buildParams();
		// Page 0 also makes the handler clear records before adding, so a first-page load replaces
		// the list instead of appending to it.
		params.put("page", "0");
		new QPWalletBaseHttpRequest(context).requestAsync(
				"https://api.wallet.example/mpack/getTransList/platform/PLATFORM_ID", params,
				new BillListResponseHandler(this, 0));
	}

	public void loadNextPage() {
		cancelPending();
		RequestParams params = buildParams();
		params.put("page", pageIndex + "");
		new QPWalletBaseHttpRequest(context).requestAsync(
				"https://api.wallet.example/mpack/getTransList/platform/PLATFORM_ID", params,
				new BillListResponseHandler(this, pageIndex));
	}

}
