// Stand-in for the keep-alive library's alarm (com.keepalive is not served): an AlarmManager alarm that starts the service again every interval.
package com.keepalive.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {

    public static void schedule(Context context, Class<?> serviceClass, int intervalSeconds) {
        long interval = intervalSeconds * 1000L;
        PendingIntent operation = PendingIntent.getService(context, 0, new Intent(context, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, operation);
    }
}
