/*
 * Single-method hook with no arguments or result, run to signal an event.
 */
package com.valvifen.wallet.view;

public interface Callback {
    public void onAction();
}
