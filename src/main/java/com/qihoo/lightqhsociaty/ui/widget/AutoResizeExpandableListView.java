/*
 * An ExpandableListView that measures its height to fit all rows instead of keeping a fixed height
 * and scrolling.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class AutoResizeExpandableListView extends ExpandableListView {

    public AutoResizeExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoResizeExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResizeExpandableListView(Context context) {
        super(context);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 gives a size that fits in the 30 bits a measure spec
        // keeps for size, clear of the two mode bits, so the height covers every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
