/*
 * Opens WebPageActivity on the recommendation gift page, started from the dialog's CouponActivity
 * rather than the dialog itself, then dismisses the dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class RecommendClickListener implements View.OnClickListener{

    final PaymentSuccessDialog dialog;

    RecommendClickListener(PaymentSuccessDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.startActivity(WebPageActivity.createIntent(dialog.activity,"http://gifts.example/union/recgift?svc=coupon","我"));
        dialog.dismiss();
    }
}
