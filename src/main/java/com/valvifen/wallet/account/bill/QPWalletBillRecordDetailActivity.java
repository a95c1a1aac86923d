/*
 * Shows the detail of one bill record. It must be started with newIntent, which stores the chosen
 * list item as a Serializable extra; onCreate reads it back, and loadDetail requests the record by
 * the item's id. A BillDetailResponseHandler then either stores the parsed detail in detailItem
 * and calls showDetail, or sets an error state whose retry calls loadDetail again.
 */
package com.valvifen.wallet.account.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.util.ButtonDrawables;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.KeyValuePair;
import com.garvotor.framework.util.Utils;

import java.util.List;

/**
 * 查看账单详情
 * 
 * 
 */
public class QPWalletBillRecordDetailActivity extends QPWalletBaseActivity {
	private static final String ITEM_EXTRA = "item";

	/**
	 * Switches between the loading, error and normal content. Both loadDetail and the response
	 * handler drive it, so it must be found before the first request.
	 */
	QPWalletStateViewLayout stateView;

	private QPWalletBillListItem listItem;
	/**
	 * Set only by the response handler, just before showDetail; it is null until the first
	 * successful load.
	 */
	QPWalletBillRecordDetailActivity$BillDetailItem detailItem;

	public static Intent newIntent(Context context, QPWalletBillListItem listItem) {
		Intent intent = new Intent(context, QPWalletBillRecordDetailActivity.class);
		intent.putExtra(ITEM_EXTRA, listItem);
		return intent;
	}

	private void initLoadingView() {
		((QPWalletTitleBarLayout) findViewById(QPWalletR$id.titlebar)).setTitle(getString(QPWalletR$string.qp_wallet_bill));
		stateView = (QPWalletStateViewLayout) findViewById(QPWalletR$id.stateview);
		loadDetail();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(QPWalletR$layout.qp_wallet_billrecord_detail_activity_cen);
		// getExtras() returns null when the Intent carries no extras, so starting this screen
		// other than through newIntent throws here.
		listItem = (QPWalletBillListItem) getIntent().getExtras().getSerializable(ITEM_EXTRA);
		// Views are looked up inside, so this must run after setContentView; it also starts the
		// first load.
		initLoadingView();
	}

	final void showDetail() {
		View statusView = (View) findViewById(QPWalletR$id.view_billdetail_status);
		int shapWidth = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_trade_status_width);
		int shapHeight = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_trade_status_height);
		// The stroke width is a tenth of the icon width, using integer division: a 48 px wide icon
		// gets a 4 px stroke.
		int signStrokeWidth = shapWidth / 10;
		// A completed trade gets the theme-colored check, any other the red cross.
		Drawable signDrawable = !detailItem.isNotCompleted() ? ButtonDrawables.createCircleCheck(
				shapWidth, shapHeight, signStrokeWidth,
				getResources()
						.getColor(QPWalletR$color.qp_wallet_theme_color)) : ButtonDrawables.createCircleCross(
				shapWidth, shapHeight, signStrokeWidth,
				Color.parseColor("#e30928"));

		statusView.setBackgroundDrawable(signDrawable);

		TextView tx = (TextView) findViewById(QPWalletR$id.tv_billdetail_status);
		tx.setText(detailItem.transTitle);
		tx = (TextView) findViewById(QPWalletR$id.tv_billdetail_time);
		tx.setText(detailItem.notifyTime);
		tx = (TextView) findViewById(QPWalletR$id.tv_billdetail_amount_hint);
		tx.setText(detailItem.feeTitle);
		tx = (TextView) findViewById(QPWalletR$id.tv_billdetail_amount);
		// The fee is held in cents and is converted to yuan for display, followed by the 元 suffix.
		tx.setText(QPWalletUtil.centsToYuan(detailItem.fee) + "元");

		// Each key/value pair becomes one horizontal row. The key is a hint-colored 15dp label in
		// a fixed 75dp column, the value sits beside it in content color, and rows are spaced by a
		// 15dp top margin. Rows are appended to whatever the container already holds.
		LinearLayout multcontent = (LinearLayout) findViewById(QPWalletR$id.ll_billdetail_multcontent);
		for (KeyValuePair pair : (List<KeyValuePair>) detailItem.details) {
			LinearLayout layout = new LinearLayout(this);
			TextView hTextView = new TextView(this);
			hTextView.setText(pair.key);
			hTextView.setTextColor(getResources().getColor(QPWalletR$color.qp_wallet_font_hint));
			hTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			layout.addView(hTextView, new LinearLayout.LayoutParams(Utils.dip2px(
					this, 75), LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView cTextView = new TextView(this);
			cTextView.setText(pair.value);
			cTextView.setTextColor(getResources().getColor(QPWalletR$color.qp_wallet_font_content));
			cTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			layout.addView(cTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.dip2px(this, 15);
			multcontent.addView(layout, params);
		}
	}

	/**
	 * Shows the loading state, then requests the detail for the list item's id. listItem must
	 * already be set, which onCreate does before the first call.
	 */
	final void loadDetail() {
		stateView.showLoading();
		RequestParams params = new RequestParams();
		params.put("id", listItem.id);
		new QPWalletBaseHttpRequest(this).requestAsync(
				"https://api.wallet.example/mpack/getTransDetail/platform/PLATFORM_ID", params,
				new BillDetailResponseHandler(this));
	}
}
