/*
 * Implemented by the host activity to receive the token that a successful password check returns.
 */
package com.valvifen.wallet.account.pwd;

public interface VerifiedTokenListener {
    void onVerifiedToken(String str);
}
