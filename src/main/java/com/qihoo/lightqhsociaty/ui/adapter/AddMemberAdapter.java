/*
 * Fills a list with one row per GameDetail item, showing a circular avatar and the item's name.
 * Rows are recycled: a row is inflated only when no convertView is passed in, and its two views
 * are then cached in an AvatarNameHolder stored as the row's tag. Later calls reuse that holder
 * and only rebind the avatar and name.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.GameDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 成员列表适配器
 */
public class AddMemberAdapter extends BaseAdapter {
	private List items = null;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by every row, so an avatar URL already loaded once is served from the memory or disk
	 * cache when the row is drawn again.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.build();	
	public AddMemberAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AvatarNameHolder holder;
		// Every element of items must be a GameDetail, or this cast throws ClassCastException.
		GameDetail item = (GameDetail) items.get(position);
		if (convertView == null) {
			// A null root means the parent's layout params are not applied at inflate time.
			convertView = inflater.inflate(R.layout.view_addmember_item, null);
			holder = new AvatarNameHolder();
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.member_head);
			holder.name = (TextView) convertView
					.findViewById(R.id.member_name);

			convertView.setTag(holder);
		} else {
			holder = (AvatarNameHolder) convertView.getTag();
		}
		// The item's remark field is passed to the image loader as the avatar URL.
		ImageLoader.getInstance().displayImage(item.getRemark(), holder.avatar, displayOptions);
		holder.name.setText(item.getName());
		return convertView;
	}

}
