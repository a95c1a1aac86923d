/*
 * Text field that hides a registered view when a tap on it ends, then lets the normal EditText
 * touch handling run.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 发帖输入框：点击输入时收起hideView(已选图片的面板)，给软键盘让出位置
 */
public class PostArticleEditText extends EditText {

	private View hideView;

	public PostArticleEditText(Context context) {
		super(context);
	}

	public PostArticleEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHideView(View view) {
		this.hideView = view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts when the finger lifts, not on press, and does nothing until setHideView has been
		// called.
		if (event.getAction() == MotionEvent.ACTION_UP && hideView != null) {
			hideView.setVisibility(View.GONE);
		}
		// Always delegates, so the cursor and the soft keyboard still respond to the tap.
		return super.onTouchEvent(event);
	}
}
