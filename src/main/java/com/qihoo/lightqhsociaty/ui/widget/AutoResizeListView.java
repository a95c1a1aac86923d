/*
 * A ListView that measures its height to fit all rows instead of keeping a fixed height and
 * scrolling.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoResizeListView extends ListView {

  public AutoResizeListView(Context context, AttributeSet attrs,
                            int defStyle) {
    super(context, attrs, defStyle);
  }

  public AutoResizeListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoResizeListView(Context context) {
    super(context);
  }

  /**
   * 设置不滚动
   */

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // Integer.MAX_VALUE >> 2 fits in the 30 size bits of a measure spec, clear of the mode bits,
    // so AT_MOST lets the list take the full height of its rows.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

        MeasureSpec.AT_MOST);

    super.onMeasure(widthMeasureSpec, expandSpec);

  }

}
