package com.valvifen.wallet;

/**
 * Marks the wallet pages that are finished together by QPWalletBaseActivity.
 */
public interface WalletPage {
}
