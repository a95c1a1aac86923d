/*
 * Dialog that shows one entry of AddMemberActivity's members list, chosen by the position passed
 * in. It shows the entry's avatar and name, plus cancel and add buttons whose click handlers are
 * given this dialog. The views are looked up only in onCreate, so they exist only once the dialog
 * has been created.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.GameDetail;

import de.hdodenhof.circleimageview.CircleImageView;

class AddMemberDialog extends Dialog {
    final AddMemberActivity activity;
    Context context;
    int position;

    public AddMemberDialog(AddMemberActivity activity, Context context, int theme, int position) {
        super(context, theme);
        this.activity = activity;
        this.context = context;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gh_addmember_dialog);
        CircleImageView headView = (CircleImageView)this.findViewById(R.id.member_head);
        // The avatar URL is read from the member's remark field and loaded with the activity's
        // shared display options. Position must be a valid index into members, or the get call
        // throws.
        ImageLoader.getInstance().displayImage(((GameDetail) this.activity.members.get(this.position)).getRemark(), headView, this.activity.options);
        TextView nameView = (TextView)this.findViewById(R.id.member_name);
        nameView.setText(((GameDetail) this.activity.members.get(this.position)).getName());
        TextView cancelView = (TextView)this.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new DismissClickListener2(this));
        TextView addView = (TextView)this.findViewById(R.id.tv_add);
        addView.setOnClickListener(new ContactActionListener(this));
    }
}
