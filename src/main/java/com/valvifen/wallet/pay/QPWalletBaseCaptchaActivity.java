/*
 * Abstract base for a numeric captcha screen with a verify button and a resend button. onCreate
 * builds the views, creates the countdown handler, puts the resend button in its clickable state,
 * lets the subclass set up its loading view, and then limits input to six characters.
 * startResendCountdown and resetResendButton switch the resend button between a locked state,
 * driven by the handler, and a clickable one. Subclasses provide onCaptchaSubmit and
 * initLoadingView.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.garvotor.framework.ui.BaseClickListener;

public abstract class QPWalletBaseCaptchaActivity extends QPWalletBaseActivity {
	protected TextView hintView;

	QPWalletEditText captchaInput;

	Button resendButton;

	/**
	 * Created in onCreate, so startResendCountdown must not be called before onCreate has run.
	 */
	private CaptchaCountdownHandler2 countdownHandler;

	/**
	 * Mirrors the limit set by the input's length filter. It changes only when setMaxLength
	 * receives a positive value.
	 */
	int maxLength;

	/**
	 * Built when the instance is created, so resetResendButton always reattaches the same listener
	 * object.
	 */
	private BaseClickListener resendListener = new CaptchaResendClickListener(this);

	private BaseClickListener verifyListener = new CaptchaConfirmClickListener(this);

	/**
	 * Zero or negative lengths are ignored and leave the previous filter in place. This needs
	 * captchaInput, which is only found in onCreate.
	 */
	public final void setMaxLength(int length) {
		if (length > 0) {
			captchaInput.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
			maxLength = length;
		}
	}

	protected abstract void onCaptchaSubmit(String captcha);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(QPWalletR$layout.qp_wallet_captcha_activity);

		QPWalletTitleBarLayout layoutTitle = findViewById(QPWalletR$id.titlebar);
		layoutTitle.setTitle(getString(QPWalletR$string.qp_wallet_captcha));

		hintView = findViewById(QPWalletR$id.tv_captcha_hint);

		captchaInput = findViewById(QPWalletR$id.qpet_captcha);
		captchaInput.hideLabel();
		captchaInput.getEditText().setHint(QPWalletR$string.qp_wallet_captcha_inputhint);
		captchaInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

		resendButton = findViewById(QPWalletR$id.btn_captcha_resend);

		findViewById(QPWalletR$id.btn_captcha_verify).setOnClickListener(verifyListener);

		countdownHandler = new CaptchaCountdownHandler2(this);
		resetResendButton();

		initLoadingView();
		// Called after initLoadingView, so any length a subclass sets there is replaced by 6.
		setMaxLength(6);
	}

	protected abstract void initLoadingView();

	/**
	 * The listener is removed and the button disabled before the handler is started, so repeated
	 * taps cannot post another message. The handler receives an empty message whose what value is
	 * 60.
	 */
	public final void startResendCountdown() {
		resendButton.setOnClickListener(null);
		resendButton.setEnabled(false);
		countdownHandler.sendEmptyMessage(60);
	}

	/**
	 * Restores the text, enabled state and listener that startResendCountdown removed.
	 */
	public final void resetResendButton() {
		resendButton.setText("重新获取");
		resendButton.setEnabled(true);
		resendButton.setOnClickListener(resendListener);
	}
}
