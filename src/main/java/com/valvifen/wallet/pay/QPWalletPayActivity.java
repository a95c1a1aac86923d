/*
 * Starts the payment flow. The static launchers wrap their second and third arguments in a
 * PaymentOrderInfo, stored as token and signKey, and pass it as the "create_order" extra. onCreate
 * shows a blank view and needs a logged-in account. With no account it starts login using request
 * code 1, and onActivityResult then either reports a cancel (300, "-1") or continues.
 * initLoadingView posts the order request, and PayOrderCallback handles the reply. dispatchPayFlow
 * then uses the returned payOrder to choose between the card-number screen and the pay dialog.
 * finish dismisses both dialogs before closing.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.pay.model.PaymentOrderInfo;
import com.garvotor.framework.http.RequestParams;

/**
 * Entry point of the payment flow.
 */
public class QPWalletPayActivity extends QPWalletBasePayActivity {
	/**
	 * Order type codes stored in PaymentOrderInfo.orderType; startUnbindCardPay and launchPay write the
	 * literals 1 and 0, which must stay equal to these.
	 */
	public static final int TYPE_PAY = 0;
	
	/**
	 * Written as the literal 1 by startUnbindCardPay.
	 */
	public static final int TYPE_UNBIND_CARD = 1;
	
	/**
	 * QPWalletPayResultActivity compares its "paytype" extra with this value to switch its labels
	 * to recharge wording.
	 */
	public static final int TYPE_RECHARGE = 2;

	private static final String TAG = "QPWalletPayActivity";

	private static final String EXTRA_UNBIND_CARD = "unbind_card";

	PaymentController payPresenter;

	PayDialog loadingDialog;

	SmsCodeDialog confirmDialog;

	/**
	 * When true, showCardNoPage is forced true whatever balanceMixAvailable is.
	 */
	boolean forceCardNoCheck = false;

	private boolean canGoBack = false;

	boolean hasBankCard = false;

	/**
	 * True only when the balance is shown, usable and non-zero.
	 */
	boolean needCardNo = false;

	boolean balanceMixAvailable = false;

	boolean showCardNoPage = false;

	/**
	 * The type argument is stored unchanged as orderType, and the zero-length transition
	 * suppresses the opening animation.
	 */
	public static void startPay(Activity context, String title,
			String description, int type) {
		PaymentOrderInfo info = new PaymentOrderInfo();
		info.orderType = type;
		info.token = title;
		info.signKey = description;
		Intent intent = new Intent(context, QPWalletPayActivity.class);
		intent.putExtra("create_order", info);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		context.overridePendingTransition(0, 0);
	}

	/**
	 * Also attaches the unbind model under EXTRA_UNBIND_CARD for later screens to read.
	 */
	public static void startUnbindCardPay(Activity context, String title,
			String description, QPWalletUnBindBankCardModel m) {
		PaymentOrderInfo info = new PaymentOrderInfo();
		info.orderType = 1;
		info.token = title;
		info.signKey = description;
		Intent intent = new Intent(context, QPWalletPayActivity.class);
		intent.putExtra("create_order", info);
		intent.putExtra(EXTRA_UNBIND_CARD, m);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		context.overridePendingTransition(0, 0);
	}

	/**
	 * Accepts any Context, so the NEW_TASK flag is set for non-activity contexts, which Android
	 * requires when starting an activity from outside one.
	 */
	public static void launchPay(Context context, String title,
			String description) {
		PaymentOrderInfo info = new PaymentOrderInfo();
		info.orderType = 0;
		info.token = title;
		info.signKey = description;
		Intent intent = new Intent(context, QPWalletPayActivity.class);
		intent.putExtra("create_order", info);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the login started in onCreate. The account is checked again
		// whatever resultCode is, so a login that is backed out of ends as a cancel result.
		if (requestCode == 1) {
			if (getWalletHelper().getAccountInfo(this) == null) {
				sendPayResult(300, "-1",
						getString(QPWalletR$string.qp_wallet_pay_state_cancel));
			} else {
				initLoadingView();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The blank view is only a host; the visible UI comes from the progress dialog and
		// PayDialog.
		setContentView(new View(this));

		payPresenter = new PaymentController(this);

		if (getWalletHelper().getAccountInfo(this) == null) {
			getWalletHelper().startLoginActivityForResult(this, 1);
		} else {
			initLoadingView();
		}
	}

	private void initLoadingView() {
		showProgressDialog();

		RequestParams params = new RequestParams();
		params.put("token", createOrder.token);
		params.put("ts", Long.toString(System.currentTimeMillis()));
		// Each of qcookie, tcookie and qihoo_id is added only when non-empty, and the account is
		// looked up again for every field.
		if (!TextUtils.isEmpty(getWalletHelper().getAccountInfo(this).mQCookie)) {
			params.put("qcookie",
					getWalletHelper().getAccountInfo(this).mQCookie);
		}
		if (!TextUtils.isEmpty(getWalletHelper().getAccountInfo(this).mTCookie)) {
			params.put("tcookie",
					getWalletHelper().getAccountInfo(this).mTCookie);
		}
		if (!TextUtils.isEmpty(getWalletHelper().getAccountInfo(this).mQid))
			params.put("qihoo_id",
					getWalletHelper().getAccountInfo(this).mQid);
		new QPWalletBaseHttpRequest(this).requestAsync("https://api.wallet.example/mpack/getOrder/v/2/platform/YOUR_PLATFORM_ID", params,
				new PayOrderCallback(this));
	}

	@Override
	public void finish() {
		// Dialogs are dismissed before super.finish so none outlives the activity, and the zero
		// transition removes the exit animation.
		if (loadingDialog != null) {
			loadingDialog.dismissDialog();
		}
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismissDialog();
		}
		super.finish();
		super.overridePendingTransition(0, 0);
	}

	final void dispatchPayFlow() {
		// Example: show=true, canUse=true, balance=500 and canUseBalanceMix=false give
		// needCardNo=true and balanceMixAvailable=false. With forceCardNoCheck false,
		// showCardNoPage is false and the pay dialog opens. With balance=0 and no successful
		// bankcardModel, both flags are false and the card-number screen opens instead.
		canGoBack = payOrder.mPackModel.realnameVerified;
		hasBankCard = payOrder.bankcardModel != null
				&& payOrder.bankcardModel.isSuccess();
		needCardNo = (payOrder.mPackModel.show
				&& payOrder.mPackModel.canUse
				&& payOrder.mPackModel.balance != 0);
		balanceMixAvailable = needCardNo && payOrder.mPackModel.canUseBalanceMix;
		// Same as forceCardNoCheck || balanceMixAvailable.
		showCardNoPage = forceCardNoCheck ? forceCardNoCheck : balanceMixAvailable;
		if (!hasBankCard && !needCardNo) {
			// Argument order matters: the card screen gets canGoBack=false, isAuth=this activity's
			// canGoBack (realnameVerified), and balance-mix=showCardNoPage.
			startActivity(QPWalletCheckCardNoActivity.createIntent(this, false,
					canGoBack, showCardNoPage));
			finish();
		} else {
			showPayDialog();
		}
	}

	/**
	 * Any earlier dialog is dismissed before it is replaced, so only one PayDialog is showing at a
	 * time.
	 */
	final void showPayDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismissDialog();
		}
		loadingDialog = new PayDialog(this, this);
		loadingDialog.show();
	}
}
