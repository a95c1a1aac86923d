/*
 * Backs the image picker grid of a post editor with a list of local file paths plus two extra
 * slots. While fewer than five paths are held, getCount and getItem add an AddImageMarker slot and
 * a MaxImageMarker slot after the images. getView hands each slot to an ImagePreviewHolder, which
 * can remove paths from items directly. notifyDataSetChanged also tells a BbsPostArticleActivity
 * host whether the grid is empty.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo.lightqhsociaty.ui.activity.BbsPostArticleActivity;
import com.qihoo.lightqhsociaty.ui.widget.ChooseImagePreviewView;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageAdapter extends BaseAdapter {
	/**
	 * Holds String file paths only; ImagePreviewHolder removes entries from this list directly and
	 * then calls notifyDataSetChanged.
	 */
	List items = new ArrayList();
	private Activity activity;

	public ChooseImageAdapter(Activity activity) {
		this.activity = activity;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Null or empty paths are ignored; the method itself sets no limit on how many paths are
	 * added.
	 */
	public void addItem(String path) {
		if (!TextUtils.isEmpty(path)) {
			this.items.add(path);
			notifyDataSetChanged();
		}
	}

	/**
	 * Example: 0 paths gives 0 rows, 3 paths give 5 rows (3 images, add slot, tip slot), and 5
	 * paths give 5 rows with no extra slots.
	 */
	@Override
	public int getCount() {
		int count = this.items.size();
		if (count == 0) {
			return 0;
		}
		if (count < 5) {
			return count + 2;
		}
		return count;
	}

	/**
	 * With 3 paths, positions 0 to 2 return the paths, 3 returns an AddImageMarker and 4 returns a
	 * MaxImageMarker. A new marker is built on each call, so only its type matters.
	 */
	@Override
	public Object getItem(int position) {
		int count = this.items.size();
		if (count < 5) {
			if (position < count) {
				return items.get(position);
			} else if (position == count) {
				return new AddImageMarker();
			} else {
				return new MaxImageMarker();
			}
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The preview view is built in code and its holder is kept as the tag. bind runs on every
		// call, so a recycled view is fully rebound for its new position.
		if (convertView == null) {
			ChooseImagePreviewView preview = new ChooseImagePreviewView(
					activity);
			preview.setTag(new ImagePreviewHolder(this, preview));
			convertView = preview;
		}
		ImagePreviewHolder holder = (ImagePreviewHolder) convertView.getTag();
		holder.bind(getItem(position), activity);
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// An empty grid shows the host's image picker and hides its dot; any image shows the dot.
		// This also runs when a holder removes the last image.
		if(getCount()==0){
			if (activity instanceof BbsPostArticleActivity) {
				((BbsPostArticleActivity) activity).showImagePickerView();
				((BbsPostArticleActivity) activity).setDotVisible(false);
			}
		}else{
			if (activity instanceof BbsPostArticleActivity) {
				((BbsPostArticleActivity) activity).setDotVisible(true);
			}
		}
		
	}
}
