/*
 * Dialog shown from the join-room screen. It inflates the gh_room_dialog layout and wires the OK
 * view to close the dialog, keeping the context and the activity it was created with.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

class JoinRoomDialog extends Dialog {

    Context context;
    private final GHJoinRoomActivity activity;

    public JoinRoomDialog(GHJoinRoomActivity ghJoinRoomActivity, Context context,
                          int theme) {

        super(context, theme);
        activity = ghJoinRoomActivity;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // findViewById can only find the OK view after setContentView has inflated the layout, so
        // this order is required.
        this.setContentView(R.layout.gh_room_dialog);
        TextView okView = (TextView) findViewById(R.id.tv_ok);
        okView.setOnClickListener(new DialogOkClickListener(this));
    }

}
