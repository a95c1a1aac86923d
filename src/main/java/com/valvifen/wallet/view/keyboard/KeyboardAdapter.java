/*
 * Supplies the twelve keys of a three-column numeric keypad: digits 1 to 9, then a bottom row of a
 * style-dependent key, 0, and delete. Printable keys use their character value as the code, and
 * action keys use the negative constants. Every getKeyView call builds a fresh TextView.
 */
package com.valvifen.wallet.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.valvifen.wallet.view.keyboard.style.KeyboardStyle;

/**
 * 提供 4 行 3 列数字键盘的按键：键码与按键视图。
 */
public class KeyboardAdapter {

    public static final int KEY_DELETE = -5;
    public static final int KEY_DONE = -4;
    public static final int KEY_NONE = -7;

    private final Context context;
    final KeyboardStyle style;
    private final int[] codes;

    public KeyboardAdapter(Context context, KeyboardStyle style) {
        this.context = context;
        this.style = style;
        // The bottom-left key is a decimal point when style.decimal is set and the done key
        // otherwise.
        codes = new int[] { '1', '2', '3', '4', '5', '6', '7', '8', '9',
                style.decimal ? '.' : KEY_DONE, '0', KEY_DELETE };
    }

    public int getCount() {
        return codes.length;
    }

    public int getCode(int position) {
        return codes[position];
    }

    public TextView getKeyView(int position) {
        int code = codes[position];
        TextView key = new TextView(context);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(style.textSize);
        key.setTextColor(Color.BLACK);
        // Only negative codes get the gray background, so a decimal-point key stays white like the
        // digits.
        key.setBackgroundColor(code < 0 ? Color.rgb(0xd2, 0xd5, 0xdb) : Color.WHITE);
        // Printable codes are cast back to char, so code '0' shows as 0; delete and done get fixed
        // Chinese labels.
        key.setText(code == KEY_DELETE ? "删除" : code == KEY_DONE ? "完成" : String.valueOf((char) code));
        return key;
    }
}
