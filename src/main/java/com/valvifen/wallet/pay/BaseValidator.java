/*
 * Shared base for the input validators, keeping the Context that subclasses use to load their
 * message strings.
 */
package com.valvifen.wallet.pay;

import android.content.Context;

import com.valvifen.wallet.view.InputValidator;

public abstract class BaseValidator implements InputValidator {
    Context context;

    public BaseValidator(Context context) {
        this.context = context;
    }
}
