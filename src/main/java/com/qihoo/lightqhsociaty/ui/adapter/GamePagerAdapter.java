/*
 * Shows a fixed list of prebuilt page views in a ViewPager. createViews inflates the two game
 * layouts, and the adapter adds and removes those same view objects as pages come and go. Each
 * page's key object is its view, so isViewFromObject is an identity check. No page state is saved
 * or restored.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;

import java.util.ArrayList;
import java.util.List;

public class GamePagerAdapter extends PagerAdapter {
	/**
	 * Each element must be a View, since instantiateItem and destroyItem cast it; the list is
	 * public and read by position on every call.
	 */
	public List views;

	public GamePagerAdapter(List views) {
		this.views = views;
	}

	/**
	 * Inflated with a null root, so the pages get no parent layout params at inflate time.
	 */
	public static List createViews(Context context) {
		@SuppressWarnings("unchecked")
		List views = new ArrayList();
		View view1 = LayoutInflater.from(context).inflate(R.layout.view_gh_game, null);
		View view2 = LayoutInflater.from(context).inflate(R.layout.view_gh_game2, null);

		views.add(view1);
		views.add(view2);
		return views;
	}

	/**
	 * Removes the same view object that instantiateItem added for this position.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));

	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * Adds the page view at child index 0 and returns that view as the page key.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no saved state for this adapter.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
