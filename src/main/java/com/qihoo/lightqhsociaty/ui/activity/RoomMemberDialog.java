/*
 * Action menu for one room member in RoomMemberActivity. It labels each entry from the member's
 * current mute and admin flags. It shows or hides entries by room type and by whether the viewer
 * is the owner or an admin. Each click goes to a listener that calls back into the activity
 * through this dialog's fields.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;

class RoomMemberDialog extends Dialog {
	public RoomMemberDialog(RoomMemberActivity activity, Context context, int theme, int role, String mVoice, String admin) {
		super(context, theme);
		this.activity  = activity;
		this.context = context;
		roleLevel = role; 	
		muteFlag = mVoice;
		adminFlag = admin;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gh_room_dialog2);

		TextView tv_exit_room = (TextView) findViewById(R.id.tv_exit_room);
		TextView tv_exit_union = (TextView) findViewById(R.id.tv_exit_union);
		TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		TextView tv_admin = (TextView) findViewById(R.id.tv_admin);
		
		if	(FansGroupHelper.isFan(context)) {
			tv_exit_union.setText("踢出粉丝团");
		}else {
			tv_exit_union.setText("踢出公会");
		}
				
		// "1".equals keeps a null flag on the not-set label instead of throwing.
		if ("1".equals(muteFlag)) 
			tv_exit_room.setText("解除禁言");		
		else
			tv_exit_room.setText("禁止发言");
			
		if ("1".equals(adminFlag))  
			tv_admin.setText("解除管理员权限");
		else 
			tv_admin.setText("提升为管理员");
		
		// Room type 1 leaves only the kick-from-guild entry. Otherwise owners see all four
		// entries, admins see mute and the tv_cancel entry, and anyone else keeps the layout's
		// default visibility.
		if (activity.roomType == 1) {
			tv_exit_room.setVisibility(View.GONE);
			tv_exit_union.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.GONE);
			tv_admin.setVisibility(View.GONE);
		}else{
			if (activity.isOwner) {
				tv_exit_room.setVisibility(View.VISIBLE);
				tv_exit_union.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.VISIBLE);
				tv_admin.setVisibility(View.VISIBLE);				
			}else if (activity.isAdmin){
				tv_exit_room.setVisibility(View.VISIBLE);
				tv_exit_union.setVisibility(View.GONE);
				tv_cancel.setVisibility(View.VISIBLE);
				tv_admin.setVisibility(View.GONE);
			}			
		}

		// Each listener holds this dialog and reads activity and the flags from it at click time.
		tv_exit_room.setOnClickListener(new MuteClickListener(this));
		tv_exit_union.setOnClickListener(new ExitRoomClickListener(this));
		tv_cancel.setOnClickListener(new KickClickListener(this));
		tv_admin.setOnClickListener(new AdminClickListener(this));
	}
	
	Context context;

	final RoomMemberActivity activity;
	int roleLevel;
	String muteFlag;
	String adminFlag;
}
