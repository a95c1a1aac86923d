/*
 * Watches global layouts of the activity content view to tell when the soft keyboard appears, and
 * then shifts the dialog's content view up by changing its top margin. It sets the margin back to
 * 0 when the keyboard goes. Only a change of the shown/hidden flag causes a relayout, so repeated
 * layouts do nothing.
 */
package com.garvotor.framework.ui.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.garvotor.framework.Logger;
import com.garvotor.framework.util.Utils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private boolean keyboardShown;
    private final View rootView;
    final DialogContainerView owner;

    KeyboardLayoutListener(DialogContainerView owner, View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int screenHeight = rootView.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - (r.bottom - r.top) - Utils.getStatusBarHeight(owner.getContext());

        // Example: root height 1920, visible frame 63 to 1100 and status bar 63 give 1920 - 1037 -
        // 63 = 820, above 100, so the keyboard counts as shown; with no keyboard the frame reaches
        // 1920 and the result is 0.
        boolean isShowing = keypadHeight > 100;
        if (isShowing == keyboardShown)
            return;

        keyboardShown = isShowing;

        try {
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) owner.contentView.getLayoutParams();

            if (keyboardShown) {
                int[] location = new int[2];
                owner.contentView.getLocationInWindow(location);

                // Moves the content up by its own window y minus the top of the button row within
                // its parent, e.g. y 400 and row top 300 give a margin of -100.
                params.topMargin = -location[1] + owner.doubleButtonRow.getTop();
            } else {
                params.topMargin = 0;
            }

            owner.contentView.setLayoutParams(params);
        } catch (Exception e) {
            Logger.debug("CenDialogView", "not big deal");
        }
    }
}
