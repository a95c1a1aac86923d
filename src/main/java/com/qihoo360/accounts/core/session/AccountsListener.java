/*
 * Marker interface with no methods.
 */
package com.qihoo360.accounts.core.session;

public interface AccountsListener {
}
