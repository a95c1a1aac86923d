/*
 * Callback that reports a single success or failure flag to its caller.
 */
package com.valvifen.wallet.pay;

public interface BooleanCallback {
    void onResult(boolean isSuccess);
}
