/*
 * Callback that receives a status, a message, a retry flag and a button count.
 */
package com.valvifen.wallet.pay;

public interface StatusCallback {
    void onStatus(String status, String message, boolean isRetry, int buttonCount);
}
