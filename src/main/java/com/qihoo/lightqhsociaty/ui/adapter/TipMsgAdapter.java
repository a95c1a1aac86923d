/*
 * Lists tip messages, one row per ChatMessage2. The adapter sets each row's icon, unread badge,
 * name, a content preview by message type, and a time. Rows are recycled through a TipMsgHolder
 * kept in each row's tag, so every field that varies is set or hidden on each call.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.chat.ChatMessage2;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 小贴士消息列表适配器
 */
public class TipMsgAdapter extends BaseAdapter {
	private List items = null;
	private Context context;
	private LayoutInflater inflater;

	public TipMsgAdapter(Context context, final List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only replaces the list; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/** 时间格式化 */
	public static String formatTime(long time) {
		// Takes epoch seconds, multiplies by 1000 into milliseconds and formats month-day
		// hour:minute in the device's default time zone. For example, 90061 seconds in UTC gives
		// "01-02 01:01".
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String d = sdf.format(new Date(time * 1000));
		return d;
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
		TipMsgHolder holder;
		// Every element of items must be a ChatMessage2, or this cast throws ClassCastException.
		ChatMessage2 item = (ChatMessage2) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_tipmsg_item, null);
			holder = new TipMsgHolder();
			holder.layout=(LinearLayout) convertView.findViewById(R.id.ll_jutuan);
			holder.icon = (CircleImageView) convertView
					.findViewById(R.id.iv_jutuan);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_jutuan_time);
			holder.content = (EmojiconTextView) convertView
					.findViewById(R.id.tv_jutuan_content);
			holder.roomTip = (TextView) convertView.findViewById(R.id.room_tip);

			convertView.setTag(holder);
		} else {
			holder = (TipMsgHolder) convertView.getTag();
		}

		// Icon priority: a positive resource id first, then a non-empty URL, then the common room
		// icon.
		if (item.getIconResId() > 0) {
			holder.icon.setImageResource(item.getIconResId());
		} else if (!TextUtils.isEmpty(item.getIconUrl())) {
			ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.icon);
		} else {
			holder.icon.setImageResource(R.drawable.gh_room_common);
		}

		// A positive unread count is shown as text, for example 3 gives "3". Zero or less hides
		// the badge, so a recycled row never keeps an old count.
		if (item.getUnreadCount() > 0) {
			holder.roomTip.setText("" + item.getUnreadCount());
			holder.roomTip.setVisibility(View.VISIBLE);
		} else {
			holder.roomTip.setVisibility(View.GONE);
		}

		holder.name.setText(item.getName());
		// 获取消息类型
		int mtype = item.getMsgType();
		String message = item.getContent();
		// Type 0 shows the text itself, or an empty string when there is none. Type 1 shows the
		// image placeholder and type 2 the voice placeholder. Any other type leaves the recycled
		// row's previous content in place.
		if (mtype == 0) {
			if (!TextUtils.isEmpty(message)) {
				holder.content.setText(message);
			} else {
				holder.content.setText("");
			}
		} else if (1 == mtype) {
			holder.content.setText("[图片]");
		} else if (2 == mtype) {
			holder.content.setText("[语音]");
		}
		// getTime() is in milliseconds, cut to seconds before formatting. getTimestamp() is already
		// in seconds.
		if(item.getTime()>0){
			// Integer division drops the sub-second part. For example, 1700000000500 ms becomes
			// 1700000000 s before formatting.
			holder.time.setText(formatTime(item.getTime() / 1000));
		}else{
			if(item.getTimestamp()>0){
				holder.time.setText(formatTime(item.getTimestamp()));
			}else{
				// With neither time set, the text is cleared so a recycled row does not show an
				// old time.
				holder.time.setText("");
			}
			
		}

		return convertView;
	}
}
