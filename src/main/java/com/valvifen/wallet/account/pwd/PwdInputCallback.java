/*
 * Receives the password string once the user has finished entering it.
 */
package com.valvifen.wallet.account.pwd;

public interface PwdInputCallback {
    void onPasswordEntered(String str);
}
