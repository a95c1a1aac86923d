/*
 * Implemented by the host app and registered through QPWalletEnv.registHelper; it supplies the
 * account data and starts the host's login screen.
 */
package com.valvifen.wallet;

import android.app.Activity;
import android.content.Context;

import com.garvotor.framework.util.NoProGuard;

public interface QPWalletHelper extends NoProGuard {

	/**
	 * 获取登录账户信息
	 */
	public QPAccountInfo getAccountInfo(Context context);

	/**
	 * 跳转到登录页面
	 */
	public void startLoginActivityForResult(Activity activity, int resultcode);
}
