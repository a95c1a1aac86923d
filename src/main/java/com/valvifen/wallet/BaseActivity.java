/*
 * FragmentActivity base that exposes the build's debug flag as DEBUG_ENABLED.
 */
package com.valvifen.wallet;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
	public static final boolean DEBUG_ENABLED= BuildConfig.DEBUG;
}
