/*
 * Click listener that sends its activity back to the login page, page 0, through the activity's
 * container.
 */
package com.qihoo360.accounts.ui.base;

import android.view.View;

/**
 * 返回登录页面
 */
class SwitchToLoginListener implements View.OnClickListener {
    final BaseAccountActivity activity;

    SwitchToLoginListener(BaseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.container.showPage(0);
    }
}
