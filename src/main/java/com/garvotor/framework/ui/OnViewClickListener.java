/*
 * Adapts View.OnClickListener by sending every onClick straight to the abstract onViewClick.
 */
package com.garvotor.framework.ui;

import android.view.View;

/**
 * 把点击交给onViewClick。
 */
public abstract class OnViewClickListener extends DialogButtonListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
