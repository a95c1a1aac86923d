/*
 * Builds the intent filter for the single balance action that every wallet activity listens for.
 */
package com.valvifen.wallet;

import android.content.IntentFilter;

public class WalletBroadcasts {

    public static String balanceAction = "com.valvifen.wallet.account.banlance";

    public static IntentFilter createBalanceFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(balanceAction);
        return filter;
    }
}
