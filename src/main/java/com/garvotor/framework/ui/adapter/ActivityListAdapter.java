/*
 * A BaseAdapter that keeps the Activity it was built with. It uses each row's position as its id.
 * Subclasses build rows with a two-argument getView that does not receive the parent.
 */
package com.garvotor.framework.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 持有Activity的列表适配器，子类实现getView(position, convertView)。
 */
public abstract class ActivityListAdapter extends BaseAdapter {

    private final Activity activity;

    public ActivityListAdapter(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is dropped, so a subclass inflating a row cannot pass it to the inflater.
        return getView(position, convertView);
    }

    protected abstract View getView(int position, View convertView);
}
