/*
 * Fills member grid cells and caches each cell's views in a MemberHolder. The last item in the
 * list is never shown as a member; it becomes either an invite cell or a blank one. Which one
 * depends on the activity's isOwner, isAdmin and type fields, read again on every bind.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.chat.MemberItem;
import com.qihoo.lightqhsociaty.ui.activity.MemberActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 房间成员的格子，最后一项是添加成员的格子（管理者可见），否则空白
 */
public class MemberAdapter extends BaseAdapter {
	private List<MemberItem> items;
	private MemberActivity activity;

	public MemberAdapter(MemberActivity activity, List<MemberItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_member_item, null);
			holder = new MemberHolder();
			holder.head = (CircleImageView) convertView.findViewById(R.id.member_head);
			holder.nickname = (TextView) convertView.findViewById(R.id.member_nickname);
			holder.adminIcon = (ImageView) convertView.findViewById(R.id.iv_admin);
			convertView.setTag(holder);
		} else {
			holder = (MemberHolder) convertView.getTag();
		}
		MemberItem item = items.get(position);
		// The last item only marks the extra cell, so the list must end with a placeholder entry;
		// an empty list shows no cells.
		boolean bottom = position == items.size() - 1;
		// the last cell adds players for those who manage the room (MemberItemClickListener)
		boolean add = bottom && (activity.isOwner || activity.isAdmin) && activity.type != 1;
		// Example: an owner in a room of type 2 with 5 items sees an add icon labelled 邀请 at
		// position 4; with type 1 that cell is invisible and has an empty label. INVISIBLE keeps
		// the cell's space in the grid.
		holder.head.setVisibility(bottom && !add ? View.INVISIBLE : View.VISIBLE);
		// Resets the icon on each bind so a recycled cell drops the previous avatar; for a member
		// with an avatar, the loader then replaces it, and a null avatar keeps the default.
		holder.head.setImageResource(add ? R.drawable.wjx_add : R.drawable.gh_room_common);
		if (!bottom && item.getAvatar() != null) {
			ImageLoader.getInstance().displayImage(item.getAvatar(), holder.head);
		}
		holder.nickname.setText(add ? "邀请" : bottom ? "" : item.getName());
		// 角色1为管理员
		holder.adminIcon.setVisibility(!bottom && item.getRole() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
