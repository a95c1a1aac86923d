/*
 * Two style ids mirrored from R.style; both names must stay in the resources.
 */
package com.valvifen.wallet.sdk;

import com.gl.lightqhsociaty_13268.R;

/**
 * The wallet's style ids, which have no fixed numbers: taken from the R that aapt generates.
 */
public final class R$style {
	public static final int AppToast = R.style.AppToast;
	public static final int GarvoTorCustomDialogTheme = R.style.GarvoTorCustomDialogTheme;
}
