/*
 * Renders one payment-method row in the pay dialog, either the wallet balance or a bank card, with
 * icon, name, description, check box and bottom divider. bindBalance records whether the balance
 * can be used, and setCheckedState reads that flag to choose the check box style. bindBankCard
 * leaves the flag as it is, so a card row keeps the false default unless bindBalance ran on the
 * same view. setCheckedState only reflects the availability set by a bind call made before it.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.pay.model.QPWalletMPackPaymentModel;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.util.BankLogoLoader;
import com.valvifen.wallet.util.ButtonDrawables;
import com.valvifen.wallet.util.QPWalletUtil;

public class QPWalletPayDialogPaymentView extends RelativeLayout {

	private ImageView iconView;

	private TextView nameView;

	private TextView descView;

	public static final int TYPE_DEFAULT = 1;

	/**
	 * TYPE_LAST hides the bottom divider; any other value shows it.
	 */
	public static final int TYPE_LAST = 2;

	private boolean isAvailable = false;

	public QPWalletPayDialogPaymentView(Context context) {
		super(context);
		initViews();
	}

	public QPWalletPayDialogPaymentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Inflating with this view as root attaches the layout's children, which the findViewById
		// calls below depend on.
		inflate(getContext(), QPWalletR$layout.qp_wallet_payment_view, this);
		setBackgroundColor(getResources().getColor(
				QPWalletR$color.qp_wallet_color_white));

		iconView = (ImageView) findViewById(QPWalletR$id.iv_payment_icon);
		nameView = (TextView) findViewById(QPWalletR$id.tv_payment_name);
		descView = (TextView) findViewById(QPWalletR$id.tv_payment_desc);

		setDividerStyle(TYPE_DEFAULT);
	}

	public void setDividerStyle(int type) {
		View bottomDivider = findViewById(QPWalletR$id.view_payment_divider_bottom);
		if (type == TYPE_LAST) {
			bottomDivider.setVisibility(View.GONE);
		} else {
			bottomDivider.setVisibility(View.VISIBLE);
		}
	}

	public void bindBalance(QPWalletMPackPaymentModel lastUse) {
		// Balance rows hide the icon, and the canUse flag decides both the description wording and
		// the later check box style.
		isAvailable = lastUse.canUse;
		iconView.setVisibility(View.GONE);
		nameView.setText("余额");
		// The balance counts as spendable only if canUse is set; otherwise it is
		// shown as temporarily unavailable.
		if (lastUse.canUse) {
			// The balance is held in cents and converted by centsToYuan before display.
			descView.setText("（可用￥" + QPWalletUtil.centsToYuan(lastUse.balance)
					+ "元）");
		} else {
			descView.setText("暂不可用，剩余余额￥"
					+ QPWalletUtil.centsToYuan(lastUse.balance));
		}
	}

	public void bindBankCard(QPWalletMyBankCardModel lastUse) {
		BankLogoLoader loader = new BankLogoLoader(getContext());
		String mCardLogoUrl = BankLogoLoader.composeKey(lastUse.bankLogoUrl,
				lastUse.bankCode);
		// The loader may return no drawable, which is checked. The icon is made visible either
		// way.
		Drawable d = loader.loadLogoForView(mCardLogoUrl, iconView);
		if (d != null) {
			iconView.setBackgroundDrawable(d);
		}
		iconView.setVisibility(View.VISIBLE);
		// isSpecialCard selects the 借记卡 label; otherwise 信用卡 is shown.
		nameView.setText(lastUse.bankName
				+ (lastUse.isSpecialCard() ? "借记卡" : "信用卡") + "(" + "尾号"
				+ lastUse.cardLastNo + ")");
		// dayLimit is divided by 100 before display, matching the cents-to-yuan scale used for the
		// balance.
		descView.setText("单日累计额度" + lastUse.dayLimit / 100 + "元");
	}

	public void setCheckedState(boolean isChecked) {
		CheckBox checkBox = (CheckBox) findViewById(QPWalletR$id.cb_payment_check);
		int width = getResources().getDimensionPixelSize(
				QPWalletR$dimen.qp_wallet_payment_choose_width);
		int height = getResources().getDimensionPixelSize(
				QPWalletR$dimen.qp_wallet_payment_choose_height);
		// Example: a choose width of 40 px gives corner radius 4.
		int radius = width / 10;
		Drawable selector = null;
		// Available rows get a round-rect selector built from a grey and the theme color.
		// Unavailable rows get a check-mark selector in the theme color only.
		if (isAvailable) {
			selector = ButtonDrawables.createRoundRectCheckSelector(width,
					height, radius, radius, Color.parseColor("#e1e3e6"),
					getResources().getColor(QPWalletR$color.qp_wallet_theme_color));
		} else {
			selector = ButtonDrawables.createCheckMarkSelector(
					width,
					height,
					radius,
					getResources()
							.getColor(QPWalletR$color.qp_wallet_theme_color));
		}
		checkBox.setBackgroundDrawable(selector);
		checkBox.setChecked(isChecked);
	}

}
