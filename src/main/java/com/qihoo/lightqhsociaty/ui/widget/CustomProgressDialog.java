/*
 * Modal loading dialog with an optional title and a message line, built from a layout and shown
 * only while its activity is alive. Each getInstance call makes a new dialog, so a caller keeps
 * its own instance, reuses it through popup and ends it with close.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

/**
 * 加载中的进度对话框：转圈和一行文字
 */
public final class CustomProgressDialog extends Dialog {

	private TextView titleView;
	private TextView msgView;

	private CustomProgressDialog(Context context) {
		super(context);
		// This must run before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
		titleView = (TextView) view.findViewById(R.id.dialog_progress_title);
		msgView = (TextView) view.findViewById(R.id.dialog_progress_msg);
		setContentView(view);
		// The back key and outside touches cannot dismiss it; only close() does.
		setCancelable(false);
	}

	/**
	 * 每个界面持有自己的对话框
	 */
	public static CustomProgressDialog getInstance(Context context) {
		return new CustomProgressDialog(context);
	}

	public boolean isShow() {
		return isShowing();
	}

	/**
	 * 显示对话框，界面已经结束时不显示
	 */
	public void popup(Context context, Activity activity, String title, String content) {
		// An empty or null title hides the title row, while the message is always set.
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		titleView.setText(title);
		msgView.setText(content);
		// For a finishing or missing activity the text is still updated, but the dialog is not
		// shown, because showing it would fail with a bad window token.
		if (activity != null && !activity.isFinishing()) {
			show();
		}
	}

	public void close() {
		dismiss();
	}
}
