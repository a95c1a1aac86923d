/*
 * Dismiss listener that does nothing when the popup closes.
 */
package com.qihoo.lightqhsociaty.util;

import android.widget.PopupWindow;

// 头像菜单关闭时无需额外处理
final class PopupDismissListener implements PopupWindow.OnDismissListener {

	@Override
	public void onDismiss() {
	}
}
