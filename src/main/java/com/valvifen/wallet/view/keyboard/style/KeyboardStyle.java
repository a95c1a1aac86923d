/*
 * Immutable keypad style built only through create. The key height is 52 density units converted
 * to pixels and truncated, the text size is fixed at 22, and decimal picks the decimal-point key.
 */
package com.valvifen.wallet.view.keyboard.style;

import android.content.Context;

/**
 * 键盘外观：按键高度、字号，以及左下角是小数点（金额）还是完成键（密码）。
 */
public class KeyboardStyle {

    public final int keyHeight;
    public final float textSize;
    public final boolean decimal;

    private KeyboardStyle(int keyHeight, float textSize, boolean decimal) {
        this.keyHeight = keyHeight;
        this.textSize = textSize;
        this.decimal = decimal;
    }

    public static KeyboardStyle create(Context context, boolean decimal) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.75 the key height is 143 px.
        return new KeyboardStyle((int) (52 * density), 22, decimal);
    }
}
