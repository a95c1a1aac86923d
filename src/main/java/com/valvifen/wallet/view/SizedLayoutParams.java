/*
 * RelativeLayout layout params built from just a width and a height.
 */
package com.valvifen.wallet.view;

import android.widget.RelativeLayout;

public class SizedLayoutParams extends RelativeLayout.LayoutParams {
    public SizedLayoutParams(int w, int h) {
        super(w, h);
    }
}
