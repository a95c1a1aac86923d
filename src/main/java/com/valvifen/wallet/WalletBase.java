/*
 * Empty class with no members or behaviour of its own.
 */
package com.valvifen.wallet;

public class WalletBase {
}
