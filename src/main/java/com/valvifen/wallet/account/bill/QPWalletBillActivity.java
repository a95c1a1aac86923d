/*
 * Shows the bill list, with three filter tabs above an fl_bill container. onCreate gives each tab
 * a split-track background and routes all three to one BillTabClickListener, which swaps in the
 * record fragment for the chosen filter.
 */
package com.valvifen.wallet.account.bill;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.util.ButtonDrawables;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.garvotor.framework.ui.BaseClickListener;

/**
 * 查看账单Activity
 *
 */
public class QPWalletBillActivity extends QPWalletBaseActivity {
	TextView allTab;
	TextView incomeTab;
	TextView outcomeTab;
	/**
	 * One listener instance serves all three tabs and tells them apart by comparing the clicked
	 * view with these fields, so the fields must be assigned before any click.
	 */
	BaseClickListener tabListener = new BillTabClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(QPWalletR$layout.qp_wallet_bill_activity);

		((QPWalletTitleBarLayout) findViewById(QPWalletR$id.titlebar)).setTitle(getString(QPWalletR$string.qp_wallet_bill));

		allTab = (TextView) findViewById(QPWalletR$id.tv_bill_all);
		incomeTab = (TextView) findViewById(QPWalletR$id.tv_bill_income);
		outcomeTab = (TextView) findViewById(QPWalletR$id.tv_bill_outcome);

		int trackHeight = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_bill_tab_height);
		// The unselected track is grey and the selected one uses the theme color. Each tab gets
		// its own drawable, built from the same height and colors.
		int trackNormalColor = Color.parseColor("#acacac");
		int trackSelectedColor = getResources().getColor(QPWalletR$color.qp_wallet_theme_color);
		allTab.setBackgroundDrawable(ButtonDrawables.createSplitTrackSelector(
				trackHeight, trackNormalColor, trackSelectedColor));
		incomeTab.setBackgroundDrawable(ButtonDrawables.createSplitTrackSelector(
				trackHeight, trackNormalColor, trackSelectedColor));
		outcomeTab.setBackgroundDrawable(ButtonDrawables.createSplitTrackSelector(
				trackHeight, trackNormalColor, trackSelectedColor));

		allTab.setOnClickListener(tabListener);
		incomeTab.setOnClickListener(tabListener);
		outcomeTab.setOnClickListener(tabListener);

		// Selects the all tab at startup through the listener, so the first fragment loads. This
		// must come after setOnClickListener, or the click would do nothing.
		allTab.performClick();
	}

}
