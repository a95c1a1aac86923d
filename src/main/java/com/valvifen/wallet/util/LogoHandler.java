/*
 * Dispatches each posted LoadRequest: type 2 goes to its LogoListener with the tag as the key, and
 * type 1 goes to the loader's callback when the target view is non-null.
 */
package com.valvifen.wallet.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LogoHandler extends Handler {

    final BankLogoLoader loader;

    LogoHandler(BankLogoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadRequest request = (LoadRequest) msg.obj;
        if (request.type == 2) {
            ((LogoListener) request.target).onLogoLoaded((String) request.tag,
                    request.drawable);
        } else if (request.type == 1) {
            if (request.target != null) {
                loader.callback.applyLogo((View) request.target, request.tag,
                        request.drawable);
            }
        }
    }

}
