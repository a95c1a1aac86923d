/*
 * Keeps a one-second timer running for the life of the service, and that timer decides whether the
 * floating window is shown or hidden. Start intents with op "op_addwindow" store the window text
 * and login flag in static fields, which the timer task and the show task read later.
 * "op_stopservice" stops the service, and onDestroy cancels the timer. The timer task runs on the
 * timer's own thread and posts all window work to the main-looper handler, using
 * isMainActivityOnTop and isBlank as its checks.
 */
package com.qihoo.lightqhsociaty.ui.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.qihoo.lightqhsociaty.ui.activity.MainActivity;

import java.util.List;
import java.util.Timer;

public class FloatWindowService extends Service {
    private static String mainActivityName = MainActivity.class.getName();
    /**
     * Text for the floating window; null or blank means no window is shown. It is volatile because
     * onStartCommand writes it on the main thread and the timer thread reads it.
     */
    static volatile String suspensionText = null;
    /**
     * Starts as "1"; each op_addwindow intent overwrites it with the isLogin extra, which is null
     * when that extra is absent.
     */
    static volatile String loginFlag = "1";
    private static volatile Object lock = new Object();
    private Timer timer;

    /**
     * Bound to the main looper, so tasks posted from the timer thread touch the window on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    final boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the periodic task, so no more show, hide or animation work is
        // posted after the service ends.
        if (null != timer) {
            timer.cancel();

            timer = null;
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            String op = intent.getStringExtra("op");
            if (op != null && op.trim().length() > 0) {
                // An unknown op changes nothing, but the call still falls through to the timer
                // setup below.
                switch (op) {
                    case "op_addwindow":
                        suspensionText = intent.getStringExtra("suspension");
                        loginFlag = intent.getStringExtra("isLogin");
                        break;
                    case "op_stopservice":
                        // Execution continues after stopSelf, and the timer is cancelled later in
                        // onDestroy.
                        stopSelf();
                        break;
                    default:
                        break;
                }
            }
        }

        // Only the first start creates the timer; later starts only update the static fields. The
        // first tick fires at once (delay 0) and then every 1000 ms.
        if (null == timer) {
            synchronized (lock) {
                if (null == timer) {
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new FloatWindowTimerTask(this), 0, 1000);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    final boolean isMainActivityOnTop() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager == null) {
            return false;
        }

        // Only the frontmost task is requested. Its top activity is compared with MainActivity in
        // this package.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        ComponentName componentName = new ComponentName(getPackageName(), mainActivityName);

        if (runningTasks == null || runningTasks.size() == 0) {
            return false;
        }

        return runningTasks.get(0).topActivity.equals(componentName);
    }

}
