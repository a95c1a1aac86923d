/*
 * Shows one bound card's limits and offers to unbind it. createIntent puts the card into the
 * intent extras, and onCreate reads it back into model, which the unbind listeners later use for
 * the bindId. The unbind button opens a confirmation dialog through UnbindDialogListener; a
 * successful request sets the result code to the card's bindId and finishes the screen.
 */
package com.valvifen.wallet.account.mybankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

/**
 * 解绑银行卡页面
 */
public class QPWalletUnbindBankCardActivity extends QPWalletBaseActivity
{
    private static final String MODEL_KEY = "model";

    /**
     * 构造启动Intent
     * 
     * @param context 上下文
     * @param card 要解绑的银行卡
     * @return 跳转到待解绑银行卡的Intent
     */
    public static Intent createIntent(final Context context,
            final QPWalletMyBankCardModel card)
    {
        Intent intent = new Intent(context, QPWalletUnbindBankCardActivity.class);
        intent.putExtra(MODEL_KEY, card);

        return intent;
    }

    QPWalletMyBankCardModel model;

    private com.garvotor.framework.ui.BaseClickListener confirmListener = new UnbindDialogListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(QPWalletR$layout.qp_wallet_unbindbankcard_activity);
        // Expects to be started with an intent from createIntent, since the card is read from its
        // extras under MODEL_KEY.
        model = (QPWalletMyBankCardModel) getIntent().getExtras().getSerializable(
                MODEL_KEY);
        QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(QPWalletR$id.titlebar);
        titleBar.setTitle(getString(QPWalletR$string.qp_wallet_mybankcard));
        ((TextView) findViewById(QPWalletR$id.tv_unbindbankcard_bill_limit))
                .setText("￥" + (model.limit / 100));
        // Limits are divided by 100 before display, so a stored 500000 shows as 5000. Equal day
        // and month limits collapse into one combined row; otherwise the combined row is hidden
        // and both limits are shown.
        if (model.dayLimit == model.monthLimit) {
            findViewById(QPWalletR$id.rl_unbindbankcard_day_limit).setVisibility(
                    View.GONE);
            findViewById(QPWalletR$id.rl_unbindbankcard_month_limit).setVisibility(
                    View.GONE);
            ((TextView) findViewById(QPWalletR$id.tv_unbindbankcard_daymonth_limit))
                    .setText("￥" + (model.dayLimit / 100));
        }
        else {
            findViewById(QPWalletR$id.rl_unbindbankcard_daymonth_limit).setVisibility(
                    View.GONE);
            ((TextView) findViewById(QPWalletR$id.tv_unbindbankcard_day_limit))
                    .setText("￥" + (model.dayLimit / 100));
            ((TextView) findViewById(QPWalletR$id.tv_unbindbankcard_month_limit))
                    .setText("￥" + (model.monthLimit / 100));
        }
        // The button only opens the confirmation dialog; the request is sent from the dialog's
        // confirm button.
        findViewById(QPWalletR$id.btn_unbind).setOnClickListener(confirmListener);
    }
}
