/*
 * Empty configuration holder with no fields or methods.
 */
package com.valvifen.wallet.pay;

public class PayConfig {
}
