/*
 * Dialog built on the gh_room_dialog layout for AddMemberActivity. Its tv_ok view closes it
 * through a DismissDialogListener that holds this dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

class AddMemberDialog2 extends Dialog {
    final AddMemberActivity activity;
    Context context;

    public AddMemberDialog2(AddMemberActivity addMemberActivity, Context context, int themeResId) {
        super(context, themeResId);
        this.activity=addMemberActivity;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_room_dialog);
        // Views can be looked up only after setContentView has inflated the layout, so this order
        // is required. If the layout has no tv_ok view, tvOk is null and the next line throws.
        TextView tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new DismissDialogListener(this));

    }
}
