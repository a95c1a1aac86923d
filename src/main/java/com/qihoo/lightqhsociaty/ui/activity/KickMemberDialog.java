/*
 * Dialog offering to kick one member of the activity's room. Its position field indexes the
 * activity's memberList, and KickMemberClickListener reads it when the kick text is tapped.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;

class KickMemberDialog extends Dialog {

    final MemberActivity activity;
    Context context;
    /**
     * Index into activity.memberList; the listener reads it at click time, not when the dialog is
     * built.
     */
    int position;

    public KickMemberDialog(MemberActivity activity, Context context, int theme,
            int position) {
        super(context, theme);
        this.activity = activity;
        this.context = context;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_anop_dialog);

        TextView exitRoomView = (TextView) findViewById(R.id.tv_exit_room);
        // Both branches set the same label, so fan status does not change the text here.
        if (FansGroupHelper.isFan(activity)) {

            exitRoomView.setText("踢出聊天室");
        } else {

            exitRoomView.setText("踢出聊天室");
        }

        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);

        // 设置文本点击事件
        exitRoomView.setOnClickListener(new KickMemberClickListener(this));
    }
}
