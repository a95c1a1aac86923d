/*
 * Re-exports two style resource IDs from R$style as public static ints, copied when this class is
 * first initialized.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.sdk.R$style;

public final class QPWalletR$style {

    public static int AppToast = R$style.AppToast;
    public static int GarvoTorCustomDialogTheme = R$style.GarvoTorCustomDialogTheme;


}
