/*
 * Shows the payment success layout with a close icon and a card text. The icon dismisses the
 * dialog; the card opens a recommendation page through the owning CouponActivity and then
 * dismisses it.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

class PaymentSuccessDialog extends Dialog {

    /**
     * Kept so RecommendClickListener can start activities from the activity, while context only
     * serves the Dialog constructor.
     */
    final CouponActivity activity;
    Context context;

    public PaymentSuccessDialog(CouponActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payment_success);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        TextView tvCard = (TextView)findViewById(R.id.tv_card);

        ivClose.setOnClickListener(new DialogCloseListener(this));
        tvCard.setOnClickListener(new RecommendClickListener(this));
    }
}
