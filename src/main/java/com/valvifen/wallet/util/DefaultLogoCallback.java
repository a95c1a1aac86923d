/*
 * Default LogoCallback: sets the drawable as the view's background only when the view's tag is
 * null or equals the tag captured at request time.
 */
package com.valvifen.wallet.util;

import android.graphics.drawable.Drawable;
import android.view.View;

class DefaultLogoCallback implements LogoCallback {

    final BankLogoLoader loader;

    DefaultLogoCallback(BankLogoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void applyLogo(View view, Object tag, Drawable drawable) {
        if (view != null && drawable != null) {
            Object viewTag = view.getTag();
            if (viewTag == null || viewTag.equals(tag)) {
                view.setBackgroundDrawable(drawable);
            }
        }
    }
}
