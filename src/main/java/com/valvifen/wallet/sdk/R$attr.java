/*
 * Attribute ids mirrored one to one from the R.attr fields of the same name; each listed name must
 * exist there.
 */
package com.valvifen.wallet.sdk;

import com.gl.lightqhsociaty_13268.R;

/**
 * The wallet's attr ids, which have no fixed numbers: taken from the R that aapt generates.
 */
public final class R$attr {
	public static final int borderColor = R.attr.borderColor;
	public static final int borderRadius = R.attr.borderRadius;
	public static final int borderWidth = R.attr.borderWidth;
	public static final int passwordColor = R.attr.passwordColor;
	public static final int passwordLength = R.attr.passwordLength;
}
