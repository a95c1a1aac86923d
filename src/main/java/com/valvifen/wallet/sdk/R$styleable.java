/*
 * Holds the same array object as R.styleable.QPWalletPasswordInputView, not a copy.
 */
package com.valvifen.wallet.sdk;

import com.gl.lightqhsociaty_13268.R;

/**
 * The wallet's styleable arrays, taken from the R that aapt generates.
 */
public final class R$styleable {
	public static final int[] QPWalletPasswordInputView = R.styleable.QPWalletPasswordInputView;
}
