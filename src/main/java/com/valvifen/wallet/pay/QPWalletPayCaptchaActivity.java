/*
 * Screen where the user types the SMS code for a payment. onCreate reads the phone, inner trade
 * code, a sent flag and a max length from the intent built by createIntent. It builds a
 * PaymentController for that phone and shows a masked phone number in the hint. If the code was
 * already sent, it locks the resend button and applies the length limit. Otherwise sendCode posts
 * inner_trade_code, phone, token, timestamp and service "pay", and CaptchaSmsCallback receives the
 * reply. verifyCode hands the inner code and the typed code to submitSmsCode.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.garvotor.framework.http.RequestParams;

/**
 * SMS verification code screen.
 */
public class QPWalletPayCaptchaActivity extends QPWalletBasePayActivity {
	private static final String EXTRA_PHONE = "phone";

	private static final String EXTRA_INNER_CODE = "innercode";

	private static final String EXTRA_HAS_SEND = "hassend";

	private static final String EXTRA_MAX_LENGTH = "maxlength";

	QPWalletEditText captchaEdit;

	/**
	 * Zero means no length filter has been applied.
	 */
	int maxLength = 0;

	protected TextView hintView;

	Button resendButton;

	private PaymentController presenter;

	private CaptchaCountdownHandler countdownHandler;
	
	/**
	 * The same listener instances are reattached each time enableResend runs.
	 */
	private com.garvotor.framework.ui.BaseClickListener resendListener = new CaptchaActionListener(
			this);
	

	private com.garvotor.framework.ui.BaseClickListener verifyListener = new CaptchaSubmitListener(
			this);

	public static Intent createIntent(Context context, String phone,
			String innerCode, boolean isSended, int maxLength) {
		Intent intent = new Intent(context, QPWalletPayCaptchaActivity.class);
		intent.putExtra(EXTRA_PHONE, phone);
		intent.putExtra(EXTRA_INNER_CODE, innerCode);
		intent.putExtra(EXTRA_HAS_SEND, isSended);
		intent.putExtra(EXTRA_MAX_LENGTH, maxLength);
		return intent;
	}

	/**
	 * Values of zero or below leave the current filters and maxLength unchanged. setFilters
	 * replaces every existing filter on the EditText.
	 */
	protected final void setMaxLength(int maxLength) {
		if (maxLength > 0) {
			captchaEdit.getEditText().setFilters(
					new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
			this.maxLength = maxLength;
		}
	}

	protected void verifyCode(String captcha) {
		presenter.submitSmsCode(getIntent().getExtras().getString(
				EXTRA_INNER_CODE), captcha);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new PaymentController(this, getIntent().getExtras()
				.getString(EXTRA_PHONE));
		setContentView(QPWalletR$layout.qp_wallet_captcha_activity);
		QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(QPWalletR$id.titlebar);
		titleBar.setTitle(getString(QPWalletR$string.qp_wallet_captcha));

		hintView = (TextView) findViewById(QPWalletR$id.tv_captcha_hint);
		captchaEdit = (QPWalletEditText) findViewById(QPWalletR$id.qpet_captcha);
		captchaEdit.hideLabel();
		captchaEdit.getEditText().setHint(QPWalletR$string.qp_wallet_captcha_inputhint);
		captchaEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

		resendButton = (Button) findViewById(QPWalletR$id.btn_captcha_resend);

		findViewById(QPWalletR$id.btn_captcha_verify).setOnClickListener(verifyListener);

		countdownHandler = new CaptchaCountdownHandler(this);

		// Example: "12345678901" gives head "123" and end "8901", shown as 123****8901. A null
		// phone or one shorter than 11 characters throws here, and the hint then keeps its layout
		// text.
		try {
			String phone = getIntent().getStringExtra(EXTRA_PHONE);
			String head = phone.substring(0, 3);
			String end = phone.substring(7, 11);
			hintView.setText("请输入预留手机" + head + "****" + end + "收到的短信校验码");
		} catch (Exception e) {
			// ignore.
		}

		// Resend is enabled first, and the already-sent branch disables it again right away.
		enableResend();
		if (getIntent().getExtras().getBoolean(EXTRA_HAS_SEND)) {
			initLoadingView();
			setMaxLength(getIntent().getExtras().getInt(EXTRA_MAX_LENGTH));
		} else {
			sendCode();
			// Zero is ignored by setMaxLength, so this path leaves input length unlimited.
			setMaxLength(0);
		}
	}

	/**
	 * Removes the listener as well as disabling the button, so resend stays inert until
	 * enableResend runs. Message code 60 is handled by CaptchaCountdownHandler.
	 */
	protected final void initLoadingView() {
		resendButton.setOnClickListener(null);
		resendButton.setEnabled(false);
		countdownHandler.sendEmptyMessage(60);
	}

	protected final void enableResend() {
		resendButton.setText("重新获取");
		resendButton.setEnabled(true);
		resendButton.setOnClickListener(resendListener);
	}

	protected void sendCode() {

		// The progress dialog is shown before the request is built. Inner code and phone come from
		// the launch extras, and the token comes from the base activity's createOrder.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("inner_trade_code", getIntent().getExtras()
				.getString(EXTRA_INNER_CODE));
		params.put("phone", getIntent().getExtras().getString(EXTRA_PHONE));
		params.put("token", createOrder.token);
		params.put("ts", String.valueOf(System.currentTimeMillis()));
		params.put("service", "pay");
		new QPWalletBaseHttpRequest(this).requestAsync("https://api.wallet.example/securePay/sendSMSCode/platform/YOUR_PLATFORM_ID", params,
				new CaptchaSmsCallback(this, this));
	}

}
