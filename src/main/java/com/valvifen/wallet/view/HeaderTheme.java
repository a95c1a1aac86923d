/*
 * Header appearance themes; LIGHT is the only defined constant.
 */
package com.valvifen.wallet.view;

public enum HeaderTheme {
    LIGHT;
}
