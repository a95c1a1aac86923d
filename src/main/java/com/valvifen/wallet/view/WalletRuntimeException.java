/*
 * Unchecked exception with no message or state of its own.
 */
package com.valvifen.wallet.view;

public class WalletRuntimeException extends RuntimeException {
  
  private static final long serialVersionUID = 2967404391757464186L;
}
