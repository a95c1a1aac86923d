package com.garvotor.framework.ui;

import android.view.View;

/**
 * 对话框按钮的点击监听，所有点击监听的共同父类。
 */
public abstract class DialogButtonListener implements View.OnClickListener {
}
