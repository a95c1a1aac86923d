/*
 * Feeds share targets into a list or grid, each row showing an app icon and name read from a map
 * entry. The adapter holds the caller's own list, so sortByWeight reorders that same list in place
 * and then tells the view to redraw. getView reuses recycled rows and reads each map's "icon" and
 * "appName" keys.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 分享目标(应用图标和名称)的列表，每项是一个Map: icon, appName, packageName, className, weight
 */
public class ShareAdapter extends BaseAdapter {
	private List<Map<String, Object>> items;
	private Context context;

	public ShareAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * 按weight从小到大排序，weight小的排在前面
	 */
	public void sortByWeight() {
		// Each "weight" is unboxed as an Integer, so a map that lacks it, or holds another type,
		// fails here. The sort is ascending: weights 3, 1, 2 become 1, 2, 3.
		Collections.sort(items, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return ((Integer) a.get("weight")).compareTo((Integer) b.get("weight"));
			}
		});
		// Tells the attached view that the order changed, so visible rows are rebound.
		notifyDataSetChanged();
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
		// The position is also the id, so ids shift after sortByWeight.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled one is offered; otherwise the old row is
			// rebound below.
			convertView = LayoutInflater.from(context).inflate(R.layout.view_share_item, null);
		}
		// The name is set through "" + value, so a missing appName shows as the text null instead
		// of throwing.
		Map<String, Object> item = items.get(position);
		((ImageView) convertView.findViewById(R.id.share_icon)).setImageDrawable((Drawable) item.get("icon"));
		((TextView) convertView.findViewById(R.id.share_name)).setText("" + item.get("appName"));
		return convertView;
	}
}
