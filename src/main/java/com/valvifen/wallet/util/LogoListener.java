/*
 * Receives a loaded logo together with the key string the caller passed in.
 */
package com.valvifen.wallet.util;

import android.graphics.drawable.Drawable;

public interface LogoListener {
    void onLogoLoaded(String key, Drawable logo);
}
