/*
 * Shows the gh_noroom_dialog layout in a themed dialog for GHJoinRoomActivity, and binds its ok
 * text view to a DismissClickListener tied to this dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

class NoRoomDialog extends Dialog {

	final GHJoinRoomActivity activity;
	Context context;

	public NoRoomDialog(GHJoinRoomActivity activity, Context context, int theme) {
		super(context, theme);
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before findViewById, otherwise tv_ok cannot be found.
		setContentView(R.layout.gh_noroom_dialog);
		TextView ok = (TextView) findViewById(R.id.tv_ok);
		ok.setOnClickListener(new DismissClickListener(this));
	}

}
