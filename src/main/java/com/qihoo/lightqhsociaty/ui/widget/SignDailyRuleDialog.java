/*
 * Alert dialog that shows an inflated rules layout at 80 percent of the screen width and closes
 * when its confirm button is tapped.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gl.lightqhsociaty_13268.R;

/**
 * 签到规则说明，点确定关闭
 */
public final class SignDailyRuleDialog extends AlertDialog implements View.OnClickListener {

	private View mView;
	private Context ctx;

	public SignDailyRuleDialog(Context context) {
		super(context);
		this.ctx = context;
		// The layout is inflated in the constructor so the click listener is attached only once;
		// it becomes the dialog's content only in onCreate.
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_rule, null);
		mView.findViewById(R.id.dialog_sign_rule_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		dismiss();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The width is 80 percent of the display width, truncated, so 1080px gives 864px; the
		// height follows the content.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				(int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.8),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(mView, layoutParams);
	}
}
