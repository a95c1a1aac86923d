/*
 * Confirmation dialog built from the gh_resend_dialog layout with two text buttons. Cancel only
 * closes it, while confirm closes it and calls the adapter's selectMessage with mode. The adapter
 * and mode are fixed at construction and read by the two listeners through package access.
 */
package com.qihoo.lightqhsociaty.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

class ResendDialog extends Dialog {
    final ChatMsgViewAdapter chatAdapter;
    Context context;
    /**
     * Passed unchanged to selectMessage on confirm; this class does not interpret it.
     */
    int mode;

    public ResendDialog(ChatMsgViewAdapter chatAdapter, Context context, int theme, int mode) {
        super(context, theme);
        this.chatAdapter = chatAdapter;
        this.context = context;
        this.mode = mode;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gh_resend_dialog);
        TextView msg = (TextView) findViewById(R.id.member_name);
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(new DialogCancelClickListener(this));
        ((TextView) findViewById(R.id.tv_add)).setOnClickListener(new DialogConfirmClickListener(this));
    }
}
