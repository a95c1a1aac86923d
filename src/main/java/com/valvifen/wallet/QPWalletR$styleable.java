/*
 * Exposes the SDK's styleable array for the password input view together with five positions into
 * it, one per attribute.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.sdk.R$styleable;

public final class QPWalletR$styleable {
	/**
	 * Assigning the array copies the reference, not its contents, so this field and R$styleable
	 * share one array object.
	 */
	public static final int[] QPWalletPasswordInputView=R$styleable.QPWalletPasswordInputView;
	/**
	 * These positions are literals rather than copies from R$styleable, so each must match where
	 * its attribute sits in that array; here borderWidth is 0, borderColor 1, borderRadius 2,
	 * passwordLength 3 and passwordColor 4.
	 */
	public static int QPWalletPasswordInputView_borderColor = 1;
	public static int QPWalletPasswordInputView_borderRadius = 2;
	public static int QPWalletPasswordInputView_borderWidth = 0;
	public static int QPWalletPasswordInputView_passwordColor = 4;
	public static int QPWalletPasswordInputView_passwordLength = 3;
}
