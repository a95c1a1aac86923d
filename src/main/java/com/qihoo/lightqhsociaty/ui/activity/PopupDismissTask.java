/*
 * Delayed task that closes the fans tip popup. It dismisses the popup only when the popup, its
 * content view and the activity's fans image are all non-null and the activity is not finishing.
 * Otherwise the popup is left as it is.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissTask implements Runnable {
    final MainAnimationListener owner;
    final PopupWindow popupWindow;
    final View contentView;

    PopupDismissTask(MainAnimationListener owner, PopupWindow popupWindow, View contentView) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        if (this.popupWindow != null && this.contentView != null && this.owner.activity.fansImage != null) {
            if (!this.owner.activity.isFinishing()) {
                this.popupWindow.dismiss();
            }
        }

    }
}
