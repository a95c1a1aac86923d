/*
 * Fallback handler that ignores the view and its parameters and only logs a debug line for each
 * action.
 */
package com.qihoo.lightqhsociaty.role;

import android.view.View;

import com.qihoo.lightqhsociaty.util.Logger;

/**
 * 默认的处理器
 */
public class DefaultActionHandler implements ViewActionHandler {



    @Override
    public void handleAction(int viewId, View target, ParamSource paramSource) {
        Logger.logDebug("test", "sociatyrole.action");

    }
}
