/*
 * Switches the bill screen between its three filter tabs. The clicked tab is disabled and the
 * other two enabled, so the enabled state marks the current tab. The fl_bill container is replaced
 * with a new BillRecordFragment for index 0 (all), 1 (income) or 2 (outcome). Any view other than
 * the all and income tabs is treated as the outcome tab.
 */
package com.valvifen.wallet.account.bill;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvifen.wallet.QPWalletR$id;
import com.garvotor.framework.ui.BaseClickListener;

class BillTabClickListener extends BaseClickListener {
    final QPWalletBillActivity activity;

    BillTabClickListener(QPWalletBillActivity qpwalletbillactivity)
    {
        activity = qpwalletbillactivity;
    }

    @Override
    public void onViewClick(View view)
    {
        if(view == activity.allTab)
        {
            activity.allTab.setEnabled(false);
            activity.incomeTab.setEnabled(true);
            activity.outcomeTab.setEnabled(true);
            FragmentTransaction transaction1 = activity.getSupportFragmentManager().beginTransaction();
            transaction1.replace(QPWalletR$id.fl_bill, BillRecordFragment.newInstance(0));
            transaction1.commit();
        } else
        if(view == activity.incomeTab)
        {
            activity.allTab.setEnabled(true);
            activity.incomeTab.setEnabled(false);
            activity.outcomeTab.setEnabled(true);
            FragmentTransaction transaction2 = activity.getSupportFragmentManager().beginTransaction();
            transaction2.replace(QPWalletR$id.fl_bill, BillRecordFragment.newInstance(1));
            transaction2.commit();
        } else
        {
            activity.allTab.setEnabled(true);
            activity.incomeTab.setEnabled(true);
            activity.outcomeTab.setEnabled(false);
            FragmentTransaction transaction3 = activity.getSupportFragmentManager().beginTransaction();
            transaction3.replace(QPWalletR$id.fl_bill, BillRecordFragment.newInstance(2));
            transaction3.commit();
        }
    }
}
