package com.qihoo.lightqhsociaty.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.FloatWindowManager;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;
import com.qihoo.lightqhsociaty.ui.activity.WebPageActivity;
import com.qihoo.lightqhsociaty.ui.widget.FloatWindowSmallView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The config's activity page starts the float window service: the icon shows while the main hub is
 * on top, hides when it leaves, and a tap opens the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

	@Test
	public void showsOverTheMainHubOnlyAndOpensThePageOnTap() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		onTop(MainActivity.class);

		FloatWindowManager.init(app);
		FloatWindowManager.getInstance().setSuspension("http://127.0.0.1/hot");
		Intent start = shadowOf(app).getNextStartedService();
		ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, start).create().startCommand(0, 1);
		try {
			assertTrue(waitShowing(true));
			Thread.sleep(1500);
			onTop(WebPageActivity.class);
			assertFalse(waitShowing(false));
			onTop(MainActivity.class);
			assertTrue(waitShowing(true));

			View floatView = null;
			for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
				if (v instanceof FloatWindowSmallView) {
					floatView = v;
				}
			}
			View icon = floatView.findViewById(R.id.xfc);
			long now = SystemClock.uptimeMillis();
			icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
			icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
			shadowOf(Looper.getMainLooper()).idle();

			Intent page = shadowOf(app).getNextStartedActivity();
			assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
			assertEquals("http://127.0.0.1/hot", page.getStringExtra("suspension"));
			assertFalse(com.qihoo.lightqhsociaty.util.FloatWindowManager.isShowing());
		} finally {
			service.destroy();
		}
	}

	private static void onTop(Class<?> activity) {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, activity);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
	}

	/** Runs the main thread until the timer has shown or hidden the icon; returns whether it shows. */
	private static boolean waitShowing(boolean showing) throws InterruptedException {
		for (int i = 0; i < 200 && com.qihoo.lightqhsociaty.util.FloatWindowManager.isShowing() != showing; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return com.qihoo.lightqhsociaty.util.FloatWindowManager.isShowing();
	}
}
