/*
 * Lists chat rooms, one row per RoomInfo item. The game name and game icon depend on the room's
 * type, and the room name and member count are always set. Rows are recycled through a RoomHolder
 * kept in each row's tag.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.chat.RoomInfo;

import java.util.List;

public class RoomListAdapter extends BaseAdapter {
	private List items = null;
	private Context context;
	private LayoutInflater inflater;

	public RoomListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the change to show.
	 */
	public void setItems(List items) {
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomHolder holder;
		// Every element of items must be a RoomInfo, or this cast throws ClassCastException.
		RoomInfo item = (RoomInfo) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_nroom_item, null);
			holder = new RoomHolder();
			holder.gameName = (TextView) convertView
					.findViewById(R.id.tv_gamename);
			holder.roomName = (TextView) convertView
					.findViewById(R.id.tv_roomname);
			holder.memberCount = (TextView) convertView
					.findViewById(R.id.tv_mnum);
			holder.gameIcon = (ImageView) convertView
					.findViewById(R.id.iv_gameicon);
			convertView.setTag(holder);
		} else {
			holder = (RoomHolder) convertView.getTag();
		}
		// Type 0 shows the game name only when it is non-empty, and loads the game icon URL or
		// falls back to the common room icon. Type 2 hides the name and uses the common icon. Any
		// other type leaves the name and icon as the recycled row had them.
		if (item.getType() == 0) {
			if (!TextUtils.isEmpty(item.getGameName())) {
				holder.gameName.setVisibility(View.VISIBLE);
				holder.gameName.setText(item.getGameName());
			} else {
				holder.gameName.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(item.getGameIcon())) {
				ImageLoader.getInstance()
						.displayImage(item.getGameIcon(), holder.gameIcon);
			} else {
				holder.gameIcon.setImageResource(R.drawable.gh_room_common);
			}
		} else if (item.getType() == 2) {
			holder.gameName.setVisibility(View.GONE);
			holder.gameIcon.setImageResource(R.drawable.gh_room_common);
		}

		// For a type 0 room at the top row, the common icon is set after the type branch and
		// replaces the icon set above.
		if (position == 0) {
			if (item.getType() == 0) {
				holder.gameIcon.setImageResource(R.drawable.gh_room_common);
			}
		}
		holder.roomName.setText(item.getRoomName());
		// Shows the current count over the limit, for example 12 members in a 50-member room gives
		// "12/50".
		holder.memberCount.setText(item.getMemberCnt() + "/" + item.getMemberLimit());
		return convertView;
	}

}
