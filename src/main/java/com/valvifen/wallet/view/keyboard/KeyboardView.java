/*
 * Vertical LinearLayout that builds keypad rows from a KeyboardAdapter. Every third key opens a
 * new horizontal row at the style's key height, and each key takes an equal share of the row
 * width. A click is forwarded as onKeyPressed with that key's code, but only while a listener is
 * set and the view is enabled.
 */
package com.valvifen.wallet.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 数字键盘：按 KeyboardAdapter 的按键排成 3 列，点击时把键码交给 KeyboardListener。
 */
public class KeyboardView extends LinearLayout {

    private static final int COLUMNS = 3;

    private KeyboardListener keyboardListener;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(KeyboardAdapter adapter) {
        // Clearing first means a repeated setAdapter replaces the rows instead of stacking new
        // ones under the old.
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows start at positions 0, 3, 6 and 9, so twelve keys make four rows of three; row
            // is never null when used, because position 0 always opens one.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, adapter.style.keyHeight);
                rowParams.topMargin = 1;
                addView(row, rowParams);
            }
            // The code is captured per key, so each click reports its own key. The listener field
            // is read at click time, so setKeyboardListener may be called before or after
            // setAdapter.
            final int code = adapter.getCode(i);
            View key = adapter.getKeyView(i);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (keyboardListener != null && isEnabled()) {
                        keyboardListener.onKeyPressed(code, new int[] { code });
                    }
                }
            });
            LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // One-pixel left and top margins leave gaps between keys and rows; the first key of
            // each row has none.
            keyParams.leftMargin = i % COLUMNS == 0 ? 0 : 1;
            row.addView(key, keyParams);
        }
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }
}
