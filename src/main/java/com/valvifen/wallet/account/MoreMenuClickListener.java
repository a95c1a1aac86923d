/*
 * Builds and shows the index screen's overflow menu on each click. A fresh overlay is inflated,
 * and its bill, bank-card and password-manager rows get listeners that close the overlay before
 * opening their screen. Rows the current account info cannot support are hidden, and the overlay
 * goes into the activity's loading view.
 */
package com.valvifen.wallet.account;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.garvotor.framework.ui.BaseClickListener;
import com.garvotor.framework.util.Utils;

class MoreMenuClickListener extends BaseClickListener {
    final QPWalletIndexActivity activity;

    MoreMenuClickListener(QPWalletIndexActivity qpwalletindexactivity)
    {
        activity = qpwalletindexactivity;
    }

    @Override
    public void onViewClick(View view)
    {
        LayoutInflater layoutinflater = activity.getLayoutInflater();
        View view1 = layoutinflater.inflate(QPWalletR$layout.qp_wallet_index_overlay_more, null);
        view1.findViewById(QPWalletR$id.ll_index_overlay_bill).setOnClickListener(new BillMenuItemListener(this));
        view1.findViewById(QPWalletR$id.ll_index_overlay_mybankcard).setOnClickListener(new BankCardMenuItemListener(this));
        view1.findViewById(QPWalletR$id.ll_index_overlay_passwordmanager).setOnClickListener(new PwdManageMenuItemListener(this));
        // The password-manager row stays only when account info, its password model and a mobile
        // password all exist. A null at any step hides it; 8 is View.GONE, so the row takes no
        // space.
        if(activity.accountInfo == null || activity.accountInfo.payPwdModel == null || !activity.accountInfo.payPwdModel.hasMobilePassword)
        {
            view1.findViewById(QPWalletR$id.ll_index_overlay_passwordmanager).setVisibility(8);
        }
        // The bank-card row is hidden when account info or the card list is missing, or when the
        // list holds zero cards.
        if(activity.accountInfo == null || activity.accountInfo.bindCardListModel == null || activity.accountInfo.bindCardListModel.getCardCount() == 0)
        {
            view1.findViewById(QPWalletR$id.ll_index_overlay_mybankcard).setVisibility(8);
        }
        // The overlay wraps its content and is pinned by RelativeLayout rules 11 and 10 (align
        // parent right and top), with margins of 35dp from the top and 10dp from the right.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
        layoutparams.addRule(11);
        layoutparams.addRule(10);
        layoutparams.topMargin = Utils.dip2px(activity.getBaseContext(), 35F);
        layoutparams.rightMargin = Utils.dip2px(activity.getBaseContext(), 10F);
        activity.showInLoadingView(view1, layoutparams);
    }
}
