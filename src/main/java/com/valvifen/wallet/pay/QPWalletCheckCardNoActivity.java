/*
 * Lets the user enter a bank card number during payment and posts it to the card-check service.
 * onCreate reads three flags from the intent that createIntent builds. It then sets up the title
 * bar, the card-number field and the submit button. When the shared authModel holds a verified,
 * non-empty real name, it shows that name in a read-only row. initLoadingView sends the order
 * token, a timestamp and the entered number in one asynchronous request, and CheckCardAuthCallback
 * receives the reply. The back key opens the give-up dialog instead of leaving whenever canGoBack
 * is false.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.valvifen.wallet.view.WalletRuntimeException;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Utils;

public class QPWalletCheckCardNoActivity extends QPWalletBasePayActivity {
	private static final String TAG = "QPWalletCheckCardNoActivity";

	private static final String EXTRA_CAN_GO_BACK = "can_go_back";

	private static final String EXTRA_IS_AUTH = "is_auth";
	
	private static final String EXTRA_IS_CANUSE_BALANCE_MIX = "is_canuse_balance_mix";

	QPWalletEditText cardNoEdit;

	boolean canGoBack;

	boolean canUseBalanceMix;
	
	boolean isAuth;

	private QPWalletEditText nameEdit;

	/**
	 * The three extra keys must match the ones onCreate reads; any key left out is read back as
	 * false there.
	 */
	public static Intent createIntent(Context context, boolean canGoBack, boolean isAuth, boolean isCanUseBalanceMix) {
		Intent intent = new Intent(context, QPWalletCheckCardNoActivity.class);
		intent.putExtra(EXTRA_CAN_GO_BACK, canGoBack);
		intent.putExtra(EXTRA_IS_AUTH, isAuth);
		intent.putExtra(EXTRA_IS_CANUSE_BALANCE_MIX, isCanUseBalanceMix);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(QPWalletR$layout.qp_wallet_checkcardno_activity);
		// Assumes the activity was started through createIntent, because getExtras() returns null
		// for an intent that carries no extras.
		canGoBack = getIntent().getExtras().getBoolean(EXTRA_CAN_GO_BACK, false);
		isAuth = getIntent().getExtras().getBoolean(EXTRA_IS_AUTH, false);
		canUseBalanceMix = getIntent().getExtras().getBoolean(
				EXTRA_IS_CANUSE_BALANCE_MIX, false);
		QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(QPWalletR$id.titlebar);
		titleBar.setTitle(getString(QPWalletR$string.qp_wallet_pay_title_add));
		// Title-bar back presses go to CheckCardBackClickListener, while the hardware back key
		// goes through onCustomKeyDown.
		titleBar.setBackListener(new CheckCardBackClickListener(this));

		cardNoEdit = (QPWalletEditText) findViewById(QPWalletR$id.qpet_checkbankcardno_card);
		nameEdit = (QPWalletEditText) findViewById(QPWalletR$id.qpet_bankcardpay_name);

		cardNoEdit.getEditText().setHint(QPWalletR$string.qp_wallet_pay_cardno_hint);
		cardNoEdit.setLabel("银行卡号");

	
		// The tag doubles as the request parameter name in initLoadingView, so changing it changes
		// the key sent to the server.
		cardNoEdit.setTag("cardno");
		findViewById(QPWalletR$id.btn_checkbankcardno).setOnClickListener(
				new CheckCardResendClickListener(this));
		
		// 实名信息
		if (QPWalletBaseActivity.authModel != null && QPWalletBaseActivity.authModel.realnameVerified) {
			// The name row is filled only when authModel exists, is verified and has a non-empty
			// realname; in every other case nameEdit keeps the visibility its layout gives it. The
			// text field is then disabled so the name cannot be edited.
			if (QPWalletBaseActivity.authModel.realname != null
					&& !QPWalletBaseActivity.authModel.realname.equals("")) {
				nameEdit.setVisibility(View.VISIBLE);
				nameEdit.setLabel("真实姓名");
				nameEdit.getEditText().setText(Utils.formatName(QPWalletBaseActivity.authModel.realname));
				nameEdit.getEditText().setEnabled(false);
			}
		}

	}

	@Override
	public boolean onCustomKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press (repeat count 0) opens the dialog, and returning
		// true consumes it. When canGoBack is true, returning false leaves the key to default
		// handling.
		if (!canGoBack && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showGiveUpDialog();
			return true;
		}
		return false;
	}

	final void initLoadingView() {
		RequestParams params = new RequestParams();
		params.put("token", createOrder.token);
		params.put("ts", String.valueOf(System.currentTimeMillis()));

		// invalid card number input: nothing is sent
		try {
			// Both catch branches return before showProgressDialog, so a failed read of the input
			// leaves no spinner showing and sends no request.
			params.put((String) cardNoEdit.getTag(), cardNoEdit.getInputText());
		} catch (WalletRuntimeException e) {
			return;
		} catch (Exception e) {
			return;
		}

		showProgressDialog();

		new QPWalletBaseHttpRequest(this).requestAsync("https://api.wallet.example/mpack/checkAccNo/platform/YOUR_PLATFORM_ID",
				params, new CheckCardAuthCallback(this, this));
	}

}
