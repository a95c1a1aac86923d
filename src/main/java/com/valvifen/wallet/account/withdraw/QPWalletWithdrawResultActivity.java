/*
 * Shows the outcome of a successful withdrawal. createIntent packs the result model as a
 * serializable extra, and onCreate reads it back to draw a check icon and the amount converted
 * from cents. The description and finish-time rows appear only when the model has text for them.
 * The bottom button is wired to ResultBackClickListener.
 */
package com.valvifen.wallet.account.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.request.model.QPWalletWithdrawResultModel;
import com.valvifen.wallet.util.ButtonDrawables;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

public class QPWalletWithdrawResultActivity extends QPWalletBaseActivity {
    /**
     * createIntent and onCreate both use this key, so it must be the same in both for the model to
     * be found.
     */
    private static final String RESULT_KEY = "result";

    public static Intent createIntent(Context context, QPWalletWithdrawResultModel resultModel) {
        Intent intent = new Intent(context, QPWalletWithdrawResultActivity.class);
        intent.putExtra(RESULT_KEY, resultModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QPWalletR$layout.qp_wallet_withdraw_result_activity);
        ((QPWalletTitleBarLayout) findViewById(QPWalletR$id.titlebar)).setTitle(getString(QPWalletR$string.qp_wallet_withdraw));
        // Only an intent built by createIntent carries this extra. Without it, getExtras or the
        // model can be null and the field reads below throw.
        QPWalletWithdrawResultModel resultModel = (QPWalletWithdrawResultModel) getIntent().getExtras().getSerializable(RESULT_KEY);
        View check = findViewById(QPWalletR$id.v_withdraw_result);
        int width = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_trade_status_width);
        // The third argument is a tenth of the width; for example, a 100 px width gives 10.
        check.setBackgroundDrawable(ButtonDrawables.createCircleCheck(width, getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_trade_status_height), width / 10, getResources().getColor(QPWalletR$color.qp_wallet_theme_color)));
        ((TextView) findViewById(QPWalletR$id.tv_withdraw_result_amount)).setText(new StringBuilder(String.valueOf(QPWalletUtil.centsToYuan(resultModel.amount))).append("元").toString());
        // An empty or null description hides its whole row (8 is View.GONE) instead of showing a
        // blank label. The time row below follows the same rule.
        if (TextUtils.isEmpty(resultModel.depositDesc)) {
            findViewById(QPWalletR$id.ll_withdraw_result_desc).setVisibility(8);
        } else {
            ((TextView) findViewById(QPWalletR$id.tv_withdraw_result_desc)).setText(resultModel.depositDesc);
        }
        if (TextUtils.isEmpty(resultModel.efinishTime)) {
            findViewById(QPWalletR$id.ll_withdraw_result_time).setVisibility(8);
        } else {
            ((TextView) findViewById(QPWalletR$id.tv_withdraw_result_time)).setText(resultModel.efinishTime);
        }
        findViewById(QPWalletR$id.btn_withdraw_result).setOnClickListener(new ResultBackClickListener(this));
    }
}
