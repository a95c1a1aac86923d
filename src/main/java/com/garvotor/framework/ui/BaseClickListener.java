/*
 * Routes onViewClick to handleClick, whose default does nothing, so a subclass can override either
 * one.
 */
package com.garvotor.framework.ui;

import android.view.View;

/**
 * 点击监听基类：子类覆写onViewClick，或只覆写handleClick。
 */
public abstract class BaseClickListener extends ViewClickListener {

    @Override
    public void onViewClick(View v) {
        handleClick(v);
    }

    public void handleClick(View v) {
    }
}
