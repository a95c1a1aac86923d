/*
 * Unchecked exception with no extra state.
 */
package com.qihoo360.accounts.core.exception;

public class AccountsException extends RuntimeException {
}
