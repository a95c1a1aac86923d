/*
 * Lists notices, one row per UserInfo item. The item's address field fills the content view, its
 * avatar field fills the title view, and its phone field, parsed as epoch milliseconds, is
 * formatted into the time view. Rows are recycled through a NoticeHolder kept in each row's tag.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private List items = null;
	private Context context;
	private LayoutInflater inflater;

	public NoticeAdapter(Context context, final List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/** 时间格式化 */
	public static String formatTime(long time) {
		// Takes epoch milliseconds and formats them as month-day hour:minute in the device's
		// default time zone. For example, 90061000 ms in UTC gives "01-02 01:01"; the year and
		// seconds are dropped. A new formatter is built on each call, so no formatter is shared.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String d = sdf.format(new Date(time));
		return d;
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
		NoticeHolder holder;
		// Every element of items must be a UserInfo, or this cast throws ClassCastException.
		UserInfo item = (UserInfo) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_gonggao_item, null);
			holder = new NoticeHolder();
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_gonggao_content);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_gonggao_time);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_gonggao_title);

			convertView.setTag(holder);
		} else {
			holder = (NoticeHolder) convertView.getTag();
		}
		holder.content.setText(item.getAddress());
		holder.title.setText(item.getAvatar());
		// The phone field must be a numeric millisecond string, or Long.parseLong throws
		// NumberFormatException.
		holder.time.setText(formatTime(Long.parseLong(item.getPhone())));
		return convertView;
	}
}
