/*
 * Applies a loaded logo to a view on the handler's thread.
 */
package com.valvifen.wallet.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface LogoCallback {
    void applyLogo(View view, Object tag, Drawable logo);
}
