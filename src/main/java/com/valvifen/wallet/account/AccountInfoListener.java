/*
 * Applies the result of an account-info query to the wallet home screen. On success it stores the
 * model on the activity and puts its auth model in a static field of the base activity. It then
 * renders the balance and the optional help hint, and finishes a withdrawal that was deferred
 * until fresh data arrived. On failure it switches the state view to an error with a
 * RefreshClickListener. Both paths dismiss the progress dialog that loadAccountInfo may have
 * shown.
 */
package com.valvifen.wallet.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.ActivityLauncher;
import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.request.AccountInfoCallback;
import com.valvifen.wallet.request.model.QPWalletAccountInfoModel;
import com.valvifen.wallet.util.QPWalletUtil;

class AccountInfoListener implements AccountInfoCallback {
    final QPWalletIndexActivity indexActivity;

    AccountInfoListener(QPWalletIndexActivity activity) {
        indexActivity = activity;
    }

    @Override
    public void onSuccess(QPWalletAccountInfoModel model) {
        indexActivity.accountInfo = model;
        // The field is static on the base class, so other wallet activities read the auth model
        // from the latest successful query.
        QPWalletBaseActivity.authModel = model.authModel;
        indexActivity.stateView.showNormal();
        indexActivity.dismissProgressDialog();
        indexActivity.balanceText.setText("￥" + QPWalletUtil.centsToYuan
                (indexActivity.accountInfo.balance));
        // The hint needs both a title and a link. If either is empty the view is hidden, so no
        // text from an earlier load stays visible.
        if (TextUtils.isEmpty(indexActivity.accountInfo.helperTitle) ||
                TextUtils.isEmpty(indexActivity.accountInfo.helperHref)) {
            indexActivity.findViewById(QPWalletR$id.tv_index_hint).setVisibility(
                    View.GONE);
        } else {
            TextView textView = (TextView) indexActivity.findViewById(QPWalletR$id
                    .tv_index_hint);
            textView.setText(indexActivity.accountInfo.helperTitle);
            textView.setOnClickListener(new OpenAppClickListener(this));
            textView.setVisibility(View.VISIBLE);
        }
        // The flag is set elsewhere in this package. It defers a withdrawal until the balance is
        // known. A zero balance shows a toast saying the balance is too low to withdraw. Any other
        // balance opens the withdraw screen with request code 2, which onActivityResult uses to
        // refresh.
        if (indexActivity.pendingWithdraw) {
            if (indexActivity.accountInfo.balance != 0) {
                ActivityLauncher.startActivityForResult(indexActivity,
                        new Intent(indexActivity,
                                QPWalletWithdrawActivity.class),
                        2);
            } else {
                indexActivity.showToastText(indexActivity, "余额不足，暂时无法提现");
            }
            // The flag is cleared on both branches, so later refreshes from broadcasts or activity
            // results do not open the withdraw screen again.
            indexActivity.pendingWithdraw = false;
        }
    }

    @Override
    public void onFailure(String msg) {
        indexActivity.stateView.showError(new RefreshClickListener(this));
        indexActivity.dismissProgressDialog();
    }

}
