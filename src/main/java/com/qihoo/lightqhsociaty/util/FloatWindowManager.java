/*
 * Shows and hides one small floating overlay view above other apps, with all state held in static
 * fields. showFloatWindow builds the view and its layout parameters on first use and adds the view
 * to the WindowManager. dismissFloatWindow removes it and clears the reference that isShowing
 * reads. The view's tag tracks the scale animation, so startScaleAnimation and cancelAnimation can
 * tell whether one is running.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.widget.FloatWindowSmallView;

public class FloatWindowManager {

	/*
	 * 用于小悬浮窗的布局参数
	 */
	private static WindowManager.LayoutParams layoutParams;

	/*
	 * 用于显示小悬浮窗
	 */
	private static WindowManager windowManager;

	/*
	 * 小悬浮窗
	 */

	private static FloatWindowSmallView floatView;
	
	private static Animation animation;

	public static synchronized void dismissFloatWindow(Context context) {
		if (floatView != null) {
			getWindowManager(context).removeView(floatView);
			floatView = null;
		} 
	}

	public static synchronized void showFloatWindow(Context context,
			String name, String id) {
		try {
			WindowManager wm = getWindowManager(context);
			int screenWidth = wm.getDefaultDisplay().getWidth();
			int screenHeight = wm.getDefaultDisplay().getHeight();
			if (floatView == null) {
				floatView = new FloatWindowSmallView(context);
				floatView.setSuspension(name, id);
				// Created once and reused for every later view, so a later show gets the same
				// object rather than fresh defaults.
				if (layoutParams == null) {
					layoutParams = new WindowManager.LayoutParams();
					// The start point is the right edge at half height, measured from the top-left
					// because of the gravity below; on a 1080x1920 screen x is 1080 and y is 960.
					layoutParams.x = screenWidth;
					layoutParams.y = screenHeight / 2;
					// TYPE_PHONE draws over other apps and needs the overlay permission.
					layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
					layoutParams.format = PixelFormat.RGBA_8888;
					layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					layoutParams.width = FloatWindowSmallView.viewWidth;
					layoutParams.height = FloatWindowSmallView.viewHeight;
					// Touches outside the view pass to the windows behind it, and the overlay
					// never takes key focus.
					layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  
				}
			} else {
				// A null or blank name keeps the labels already set on the existing view.
				if (name != null && name.trim().length() > 0) {
					floatView.setSuspension(name, id);
				}
			}

			floatView.setParams(layoutParams);
			// Calling this while the view is already added makes addView throw; the catch then
			// keeps the view, since it still has a parent.
			wm.addView(floatView, layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
			// 添加失败的悬浮窗不保留，isShowing与dismissFloatWindow才不会当它已显示
			if (floatView != null && floatView.getParent() == null) {
				floatView = null;
			}
		}
	}

	public static boolean isShowing() {
		if (floatView != null) {
			return true;
		}
		return false;
	}

	/**
	 * 播放小窗缩放动画
	 */
	public static void startScaleAnimation(Context context) {
		Logger.logDebug("test", "showSmallWindowAnim...");
		if (floatView != null) {
			Animation anim = (Animation) floatView.getTag();
			// A tag holding an animation means one is already running, so repeated calls do not
			// restart it.
			if (anim == null) {
				Logger.logDebug("test", "");
				animation = AnimationUtils.loadAnimation(context,
						R.anim.floatwindow_scale);
				floatView.iv.setAnimation(animation);
				animation.start();
				floatView.setTag(animation);
				floatView.postInvalidate();
			}
			Logger.logDebug("test", "");
		}
	}

	/**
	 * 取消小窗动画
	 */
	public static void cancelAnimation(Context context) {
		if (floatView != null) {
			Animation anim = (Animation) floatView.getTag();
			if (anim != null) {
				anim.cancel(); // 清除动画
				// Clearing the tag lets the next startScaleAnimation load a fresh animation.
				floatView.setTag(null);
			}
		}
	}

	//获取WindowManager对象
	private static WindowManager getWindowManager(Context context) {
		// The manager from the first Context is cached and used for all later calls.
		if (windowManager == null) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

}
