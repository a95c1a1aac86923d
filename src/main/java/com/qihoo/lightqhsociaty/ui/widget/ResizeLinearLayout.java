/*
 * A LinearLayout that passes each size change to one optional listener after its own handling.
 * Setting a new listener replaces the old one, and setting null stops the calls.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * @Description 监听LinearLayout尺寸变化（回调onSizeChanged）
 */
public class ResizeLinearLayout extends LinearLayout {

	private OnResizeListener listener;

	public ResizeLinearLayout(Context context) {
		super(context);
	}

	public ResizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public ResizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public ResizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass runs first, so the listener sees the new size already applied. When the
		// view has just been added, the old width and height are zero.
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	public interface OnResizeListener {
		
		void onSizeChanged(int w, int h, int oldw, int oldh);
		
	}

}
