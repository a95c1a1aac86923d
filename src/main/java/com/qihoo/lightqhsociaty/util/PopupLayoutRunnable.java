/*
 * Runnable that grows a view from zero to full size out of its top-right corner over 200 ms.
 */
package com.qihoo.lightqhsociaty.util;

import android.view.View;

// 菜单布局完成后从右上角展开
final class PopupLayoutRunnable implements Runnable {
	final View view;

	PopupLayoutRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		// The pivot uses getWidth, so this has to run after layout; before layout the width is 0
		// and the view would grow from the left edge.
		view.setPivotX(view.getWidth());
		view.setPivotY(0);
		view.setScaleX(0f);
		view.setScaleY(0f);
		view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
	}
}
