package com.qihoo.lightqhsociaty.uc;

import android.app.Activity;
import android.content.Context;

import com.valvifen.wallet.QPAccountInfo;
import com.valvifen.wallet.QPWalletHelper;

/**
 * Registered from UCActivity.onFailResult(). Its code is the same as UcWalletHelper, but the two stay
 * separate types.
 */
class UcWalletLoginHelper implements QPWalletHelper {
	final UCActivity activity;
	
	@Override
	public QPAccountInfo getAccountInfo(Context context) {
		// Needs a saved account; getAccount is called three times and null is returned when
		// no account is saved.
		if (AccountManager.getAccount(activity) == null) {
			return null;
		}
		return new QPAccountInfo(AccountManager.getAccount(activity).b,
				AccountManager.getAccount(activity).d,
				AccountManager.getAccount(activity).c);
	}

	@Override
	public void startLoginActivityForResult(Activity context, int requestCode) {
		context.startActivityForResult(
				UCActivity.newLoginIntent(context), requestCode);
	}

	UcWalletLoginHelper(UCActivity activity){
		this.activity = activity;
	}
}
