/*
 * A plain ListView with the two standard constructors. As an AbsListView, it gets
 * RefreshViewLayout's scroll listener when used as that layout's content.
 */
package com.garvotor.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * RefreshViewLayout里的列表。
 */
public class RefreshListView extends ListView {

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
