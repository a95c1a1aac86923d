/*
 * Backs the player-show list with an ordered list plus an id map used to skip duplicates.
 * appendItems adds only message ids not yet seen and then refreshes the list. getView hands each
 * row to the FriendCircleItem stored in the view's tag. Both collections are handed out as they
 * are, so code that removes an item must update the list and the map together, or that id can
 * never be appended again.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.ui.activity.GameUCActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 玩家秀(说说)列表的适配器，每行由FriendCircleItem绑定
 */
public class FriendNewsAdapter extends BaseAdapter {
	final Activity activity;
	/**
	 * Display order; holds FriendNewInfo objects, one for each entry in infoById.
	 */
	List items = new ArrayList();
	/**
	 * 说说id(字符串) -> FriendNewInfo
	 */
	Map infoById = new ConcurrentHashMap();
	/**
	 * 在这些界面中删除说说时，通知其它列表(ListenerRegistry)移除该说说
	 */
	List<String> activityClasses = new ArrayList<String>();

	public FriendNewsAdapter(Activity activity) {
		this.activity = activity;
		activityClasses.add(GameUCActivity.class.getName());
	}

	/**
	 * 追加说说，已在列表中的说说不重复添加
	 */
	public void appendItems(List list) {
		if (list != null && list.size() > 0) {
			for (Object o : list) {
				FriendNewInfo info = (FriendNewInfo) o;
				// Ids are compared as strings built from getMessageId, so every lookup must use
				// the same "" + id form; an id repeated within one batch is added once.
				if (!infoById.containsKey("" + info.getMessageId())) {
					items.add(info);
					infoById.put("" + info.getMessageId(), info);
				}
			}
			// Notifies whenever the batch is non-empty, even if every item in it was a duplicate.
			notifyDataSetChanged();
		}
	}

	public List getItems() {
		return items;
	}

	public Map getInfoById() {
		return infoById;
	}

	/**
	 * Same map as getInfoById.
	 */
	public Map getInfoMap() {
		return infoById;
	}

	public FriendNewInfo getInfo(int position) {
		return (FriendNewInfo) items.get(position);
	}

	/**
	 * 追加一段可点击的文字，listener为空时只显示文字颜色
	 */
	public static void appendLink(SpannableStringBuilder builder, String text, View.OnClickListener listener) {
		SpannableString link = new SpannableString(text);
		// The span covers the whole text, so all of it is colored and clickable.
		link.setSpan(new LinkSpan(listener), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(link);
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
		// The position serves as the id, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and given its FriendCircleItem only once; recycled rows keep the item
		// and only rebind the data.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_friendcircle, null);
			convertView.setTag(new FriendCircleItem(this, activity, convertView));
		}
		FriendCircleItem item = (FriendCircleItem) convertView.getTag();
		item.bindData(activity, getInfo(position));
		return convertView;
	}

	/**
	 * Drawn in the link color even without a listener, in which case a click does nothing.
	 */
	static class LinkSpan extends ClickableSpan {
		final View.OnClickListener listener;

		LinkSpan(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View widget) {
			if (listener != null) {
				listener.onClick(widget);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The same color for every link, and never underlined.
			ds.setColor(Color.parseColor("#4a6a9a"));
			ds.setUnderlineText(false);
		}
	}
}
