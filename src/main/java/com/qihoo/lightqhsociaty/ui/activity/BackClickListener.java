/*
 * Click listener that closes PassChangeActivity by calling finish() on it when the bound view is
 * tapped.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PassChangeActivity activity;

    BackClickListener(PassChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
