/*
 * Base for payment screens; it carries the order and payment data between screens and reports
 * results by broadcast. onCreate takes both objects from the intent extras and falls back to saved
 * state only for one that is missing. It registers PayStateReceiver for an action built from the
 * order token, and onDestroy unregisters it under the same condition. sendPayResult broadcasts the
 * result, restricted to this package, on two token-scoped actions, one of which is the action
 * every open screen with that token listens on. startActivityForResult copies both objects into
 * every intent it launches.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.pay.model.PaymentData;
import com.valvifen.wallet.pay.model.PaymentOrderInfo;
import com.garvotor.framework.ui.BaseClickListener;

public class QPWalletBasePayActivity extends QPWalletBaseActivity {
	protected static final String CREATE_ORDER_KEY = "create_order";

	private static final String PAY_ORDER_KEY = "pay_order";

	private PayStateReceiver rootActReceiver;

	protected PaymentOrderInfo createOrder;

	protected PaymentData payOrder;

	/**
	 * A non-numeric or null result code is stored as -2; for example, "E01" becomes -2 and "0"
	 * becomes 0. The same bundle goes out on the result action and then on the root action.
	 */
	public void sendPayResult(int payState, String resultCode, String resultMsg) {
		Bundle b = new Bundle();
		b.putInt("pay_state", payState);
		try {
			b.putInt("result_code", Integer.valueOf(resultCode));
		} catch (Exception e) {
			b.putInt("result_code", -2);
		}// 非数字类接口结果码
		b.putString("result_msg", resultMsg);

		Intent intent = new Intent(createOrder.token
				+ "com.garvotor.result");
		intent.setPackage(getPackageName());
		intent.putExtras(b);
		sendBroadcast(intent);

		sendRootActBroadcast(b);
	}

	/**
	 * Empty by default; subclasses override it to react to broadcasts.
	 */
	protected void onBroadcastReceived(Context context, Intent intent) {
	}

	protected void sendRootActBroadcast(Bundle b) {
		Intent intent = new Intent(createOrder.token
				+ "com.garvotor.rootact");
		intent.setPackage(getPackageName());
		intent.putExtras(b);

		sendBroadcast(intent);
	}

	/**
	 * With no order, the default text is used. orderType 2 swaps "支付" for "充值" in that text, and
	 * orderType 1 replaces the text with the rebind message. The confirm button always uses
	 * CancelClickListener2, and the cancel button uses the listener passed in.
	 */
	public void showGiveUpDialog(BaseClickListener cancelListener) {
		String fmt = getString(QPWalletR$string.qp_wallet_pay_giveup);
		if (createOrder != null && createOrder.orderType == 2) {
			fmt = fmt.replace("支付", "充值");
		}
		if(createOrder != null && createOrder.orderType == 1){
			fmt = getString(QPWalletR$string.qp_wallet_pay_rebind_giveup);
		}

		showTextDialogFull(
				getString(QPWalletR$string.qp_wallet_app_name),
				true,
				fmt,
				getString(QPWalletR$string.qihoo_pay_frame_dialog_confirm),
				new CancelClickListener2(this),
				getString(QPWalletR$string.qihoo_pay_frame_dialog_cancel),
				cancelListener);
	}

	/**
	 * An empty or null checkPayStatus falls back to defaultPayStatus. For example, ("", "3") opens
	 * the result dialog with quit set to true. "2" opens it with quit set to false, "1" only shows
	 * a toast, and any other value does nothing.
	 */
	public void handlePayStatus(String checkPayStatus, String defaultPayStatus, String text, String errorMessage) {
		String status = !TextUtils.isEmpty(checkPayStatus) ? checkPayStatus : defaultPayStatus;
		if ("2".equals(status)) {
			showResultDialog(false, text, errorMessage);
		} else if ("3".equals(status)) {
			showResultDialog(true, text, errorMessage);
		} else if ("1".equals(status)) {
			showToastText(this, text);
		}
	}

	public void showResultDialog(boolean quit, String text, String errorMessage) {
		// Dismisses any progress dialog before the result dialog is shown over it.
		dismissProgressDialog();
		showTextDialog(
				getString(QPWalletR$string.qp_wallet_app_name),
				quit,
				text,
				getString(QPWalletR$string.qihoo_pay_frame_dialog_confirm),
				new ConditionalClickListener(this, quit, errorMessage, text));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		createOrder = (PaymentOrderInfo) getIntent().getExtras().getSerializable(CREATE_ORDER_KEY);
		payOrder = (PaymentData) getIntent().getExtras().getSerializable(PAY_ORDER_KEY);

		if (createOrder == null) {
			if (savedInstanceState != null) {
				createOrder = (PaymentOrderInfo) savedInstanceState.getSerializable(CREATE_ORDER_KEY);
			}
		}
		if (payOrder == null) {
			if (savedInstanceState != null) {
				payOrder = (PaymentData) savedInstanceState.getSerializable(PAY_ORDER_KEY);
			}
		}

		// The receiver is always created but registered only when a token exists. onDestroy checks
		// the same condition before unregistering.
		rootActReceiver = new PayStateReceiver(this);
		if (createOrder != null && createOrder.token != null) {
			IntentFilter filter = new IntentFilter(createOrder.token
					+ "com.garvotor.rootact");
			registerReceiver(rootActReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// 仅在注册过接收器时注销
		if (createOrder != null && createOrder.token != null) {
			unregisterReceiver(rootActReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Written before the super call so both objects are in the bundle that onCreate reads
		// back.
		outState.putSerializable(CREATE_ORDER_KEY, createOrder);
		outState.putSerializable(PAY_ORDER_KEY, payOrder);

		super.onSaveInstanceState(outState);
	}

	public void showGiveUpDialog() {
		showGiveUpDialog(new CloseClickListener(this));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Every activity started for a result receives the same order and payment objects, under
		// the keys that onCreate reads.
		intent.putExtra(CREATE_ORDER_KEY, createOrder);
		intent.putExtra(PAY_ORDER_KEY, payOrder);

		super.startActivityForResult(intent, requestCode);
	}
}
