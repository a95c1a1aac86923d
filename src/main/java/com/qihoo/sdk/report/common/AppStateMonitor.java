/*
 * Activity lifecycle callback that counts resumed activities. It reports each resume, each pause
 * and the move to background to a listener, together with whether a network is connected and its
 * type. register attaches one monitor to the application, so from then on it sees every activity.
 */
package com.qihoo.sdk.report.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * 通过Activity生命周期判断应用在前台还是进入后台，并带上当前网络状态通知监听器。
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

	public interface Listener {
		void onBackground(boolean connected, int type);

		void onResumed(boolean connected, int type);

		void onPaused(boolean connected, int type);
	}

	private final Context context;
	private final Listener listener;
	/**
	 * Number of activities resumed but not yet paused; zero means none is in the foreground.
	 */
	private int resumed;

	private AppStateMonitor(Context context, Listener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The cast requires getApplicationContext to return the Application object.
	 */
	public static void register(Context appContext, Listener listener) {
		((Application) appContext.getApplicationContext())
				.registerActivityLifecycleCallbacks(new AppStateMonitor(appContext, listener));
	}

	private NetworkInfo network() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private boolean connected() {
		NetworkInfo info = network();
		return info != null && info.isConnected();
	}

	private int type() {
		NetworkInfo info = network();
		// -1 means no active network; otherwise the value is a ConnectivityManager TYPE_ constant.
		return info == null ? -1 : info.getType();
	}

	@Override
	public void onActivityResumed(Activity activity) {
		resumed++;
		listener.onResumed(connected(), type());
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Clamped at zero, so a pause without a counted resume, such as one after registering
		// mid-lifecycle, cannot drive the count negative.
		resumed = Math.max(0, resumed - 1);
		listener.onPaused(connected(), type());
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Background is reported only when no activity remains resumed. During a switch between
		// activities, the next one resumes before the old one stops, so the count is 1 at that
		// point.
		if (resumed == 0) {
			listener.onBackground(connected(), type());
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
