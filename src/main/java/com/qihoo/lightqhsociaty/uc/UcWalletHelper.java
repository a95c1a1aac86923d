/*
 * Wallet helper registered after a successful login. It gives the wallet the saved account and,
 * when asked, opens UCActivity for login.
 */
package com.qihoo.lightqhsociaty.uc;

import android.app.Activity;
import android.content.Context;

import com.valvifen.wallet.QPAccountInfo;
import com.valvifen.wallet.QPWalletHelper;

class UcWalletHelper implements QPWalletHelper {

	final UCActivity activity;

	UcWalletHelper(UCActivity activity) {
		this.activity = activity;
	}

	@Override
	public QPAccountInfo getAccountInfo(Context context) {
		// The saved account is fetched three times; null is returned when it has been cleared.
		if (AccountManager.getAccount(activity) == null) {
			return null;
		}
		// The fields go in the order b, d, c. The context argument is ignored and the activity is
		// used instead.
		return new QPAccountInfo(AccountManager.getAccount(activity).b,
				AccountManager.getAccount(activity).d,
				AccountManager.getAccount(activity).c);
	}

	@Override
	public void startLoginActivityForResult(Activity context, int requestCode) {
		// Opened from the caller's activity with its requestCode, so the result returns there.
		context.startActivityForResult(
				UCActivity.newLoginIntent(context), requestCode);
	}

}
