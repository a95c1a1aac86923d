/*
 * One-shot global focus listener. On the first focus change, it stores the indicator view's
 * measured width in pendingTab and logs it next to tabWidth. It then unregisters itself, so later
 * focus changes do nothing.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.qihoo.lightqhsociaty.util.Logger;

class GameTabWidthFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final GameActivity activity;

    GameTabWidthFocusListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        this.activity.pendingTab = this.activity.indicatorView.getWidth();
        Logger.logDebug("test", "tabWidth:" + this.activity.tabWidth + ",indiciatorWidth:" + this.activity.pendingTab);
        this.activity.indicatorView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }
}
