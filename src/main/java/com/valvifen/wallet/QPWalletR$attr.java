/*
 * Copies the SDK's five attribute resource IDs from R$attr; these are IDs, not positions in the
 * styleable array.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.sdk.R$attr;

public final class QPWalletR$attr {
	public static int borderColor = R$attr.borderColor;
	public static int borderRadius = R$attr.borderRadius;
	public static int borderWidth = R$attr.borderWidth;
	public static int passwordColor = R$attr.passwordColor;
	public static int passwordLength = R$attr.passwordLength;
}
