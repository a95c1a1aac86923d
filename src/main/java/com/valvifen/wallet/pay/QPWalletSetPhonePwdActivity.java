/*
 * Lets the user set a phone payment password. It hosts PhonePwdFragment, and when the fragment
 * reports the password through PwdInputCallback, two encrypted fields are added to the pair list
 * passed in the intent. The list is then submitted through a PaymentController built for the
 * intent's phone.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.account.pwd.PhonePwdFragment;
import com.valvifen.wallet.account.pwd.PwdInputCallback;
import com.valvifen.wallet.pay.model.QPWalletStringPair;
import com.valvifen.wallet.util.PwdEncryptor;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import java.util.ArrayList;

public class QPWalletSetPhonePwdActivity extends QPWalletBasePayActivity
		implements PwdInputCallback {
	private static final String EXTRA_PHONE = "phone";

	private static final String EXTRA_PAIR = "pair";

	/**
	 * The raw list is stored as a parcelable list, so its elements must be Parcelable;
	 * onPasswordEntered reads them back as QPWalletStringPair.
	 */
	public static Intent createIntent(Context context, String phone,
			ArrayList pair) {
		Intent intent = new Intent(context, QPWalletSetPhonePwdActivity.class);
		intent.putExtra(EXTRA_PHONE, phone);
		intent.putParcelableArrayListExtra(EXTRA_PAIR, pair);
		return intent;
	}

	@Override
	public void onPasswordEntered(String pwd) {
		// Adds to the list taken from the extras in place, and relies on the launch intent
		// carrying it.
		ArrayList<QPWalletStringPair> pair = getIntent().getExtras()
				.getParcelableArrayList(EXTRA_PAIR);
		// phonepwd encrypts the password with a fixed prefix in front, while phonepwd_orig
		// encrypts the bare password.
		pair.add(new QPWalletStringPair("phonepwd",
				PwdEncryptor.encrypt("YOUR_PWD_SALT" + pwd)));
		pair.add(new QPWalletStringPair("phonepwd_orig", PwdEncryptor
				.encrypt(pwd)));
		new PaymentController(this, getIntent().getExtras().getString(
				EXTRA_PHONE)).submitExtraParams(pair);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(QPWalletR$layout.qp_wallet_pwdset_activity);

		QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(QPWalletR$id.titlebar);
		titleBar.setTitle(getString(QPWalletR$string.qp_wallet_password_phonepwd_set));

		// The fragment replaces whatever is in fl_pwdset and reports input back through this
		// activity's PwdInputCallback.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(QPWalletR$id.fl_pwdset, new PhonePwdFragment()).commit();
	}

}
