/*
 * Shows the success screen after a payment or recharge. Labels come from string resources and have
 * 支付 swapped for 充值 when the "paytype" extra equals TYPE_RECHARGE. It draws a circle check mark
 * and shows payOrder.product.recAmount in yuan. The back key sends result 100 with "0"; the
 * title-bar back and the done button go to their listeners.
 */
package com.valvifen.wallet.pay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.util.ButtonDrawables;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

public class QPWalletPayResultActivity extends QPWalletBasePayActivity {
	@Override
	public boolean onCustomKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press reports the result, and returning true consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			sendPayResult(100, "0", null);
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(QPWalletR$layout.qp_wallet_pay_result_activity);

		String resultStatusTitle = getString(QPWalletR$string.qp_wallet_pay_result_title);
		String resultStatus = getString(QPWalletR$string.qp_wallet_pay_result);
		String amountTitle = "支付金额";

		// 充值需要做特殊处理

		int payType = getIntent().getIntExtra("paytype", QPWalletPayActivity.TYPE_PAY);
		if (payType == QPWalletPayActivity.TYPE_RECHARGE) {
			// replace swaps every occurrence of 支付, and strings without it stay unchanged.
			resultStatusTitle = resultStatusTitle.replace("支付", "充值");
			resultStatus = resultStatus.replace("支付", "充值");
			amountTitle = amountTitle.replace("支付", "充值");
		}

		QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(QPWalletR$id.titlebar);
		titleBar.setTitle(resultStatusTitle);
		titleBar.setBackListener(new PayResultConfirmListener(this));

		View v_pay_result = findViewById(QPWalletR$id.v_pay_result);
		int width = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_trade_status_width);
		int height = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_trade_status_height);

		// The radius is a tenth of the status width, the same ratio the payment row uses for its
		// check box.
		int radius = width / 10;
		Drawable check = ButtonDrawables.createCircleCheck(width, height, radius,
				getResources().getColor(QPWalletR$color.qp_wallet_theme_color));
		v_pay_result.setBackgroundDrawable(check);

		TextView tv_title = (TextView) findViewById(QPWalletR$id.tv_pay_result);
		tv_title.setText(resultStatus);

		TextView tv_amount_title = (TextView) findViewById(QPWalletR$id.tv_pay_amount_lab);
		tv_amount_title.setText(amountTitle);

		TextView tv_amount = (TextView) findViewById(QPWalletR$id.tv_pay_result_amount);
		// Depends on the base class's payOrder being filled in before this screen opens, and
		// recAmount is shown unconverted.
		tv_amount.setText(payOrder.product.recAmount + "元");

		findViewById(QPWalletR$id.btn_pay_result).setOnClickListener(new PayResultDoneListener(this));
	}

}
