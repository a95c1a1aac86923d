package com.garvotor.framework.ui;

/**
 * 直接覆写onClick的点击监听。
 */
public abstract class c extends BaseClickListener {
}
