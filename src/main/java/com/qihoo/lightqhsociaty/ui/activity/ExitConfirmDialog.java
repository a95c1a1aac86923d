/*
 * Dialog for MemberActivity that inflates the modify-name dialog layout with the given theme. It
 * wires that layout's tv_ok view to ModifyNameDialogCancelListener, so tapping it only dismisses
 * this dialog.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

class ExitConfirmDialog extends Dialog {
    final MemberActivity activity;

    public ExitConfirmDialog(MemberActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
        this.context = context;
    }

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.gh_modify_name_dialog);
        TextView okButton = (TextView) this.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(new ModifyNameDialogCancelListener(this));
    }

}
