/*
 * Thin wrapper that delegates to NetworkUtils.isNetworkAvailable.
 */
package com.qihoo360.accounts.api.util;

import android.content.Context;

import com.qihoo360.accounts.util.NetworkUtils;

public class ConnectivityUtil {
	public static boolean isConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
