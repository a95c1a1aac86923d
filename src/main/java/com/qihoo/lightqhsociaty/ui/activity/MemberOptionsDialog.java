/*
 * Options dialog for the member at position in the activity's memberList, with three actions wired
 * to listeners that read that position. The exit-room text kicks the member, and the exit-union
 * text kicks them and calls loadRoomById. The cancel text sets the member's role to 0 through
 * SetRoleOptionListener.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;

class MemberOptionsDialog extends Dialog {

    final MemberActivity activity;
    Context              context;
    /**
     * Read by the three listeners at click time.
     */
    int                  position;

    public MemberOptionsDialog(MemberActivity activity, Context context, int theme,
            int position) {
        super(context, theme);
        this.activity = activity;
        this.context = context;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_nop_dialog);

        TextView exitRoomView = (TextView) findViewById(R.id.tv_exit_room);
        TextView exitUnionView = (TextView) findViewById(R.id.tv_exit_union);
        // Only the exit-union label depends on fan status, choosing between the fans and union
        // string resources.
        if (FansGroupHelper.isFan(activity)) {

            exitUnionView.setText(R.string.gh_member_exit_fans);
        } else {

            exitUnionView.setText(R.string.gh_member_exit_union);
        }

        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);

        // 设置文本点击事件
        exitRoomView.setOnClickListener(new KickOptionListener(this));

        exitUnionView.setOnClickListener(new KickAndRemoveListener(this));

        cancelView.setOnClickListener(new SetRoleOptionListener(this));
    }
}
