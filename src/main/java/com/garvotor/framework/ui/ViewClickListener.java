package com.garvotor.framework.ui;

/**
 * 视图点击监听。
 */
public abstract class ViewClickListener extends OnViewClickListener {
}
