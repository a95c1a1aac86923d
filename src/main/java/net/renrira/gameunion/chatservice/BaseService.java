/*
 * Android service that reschedules itself. Each start command runs update and, unless the cycle
 * budget has run out, sets a wake-up alarm that re-delivers the same intent after updateMilis.
 * Subclasses override init, called from the constructor, to adjust the period or cycle count, and
 * override update for the periodic work. stop cancels the pending alarm and runs on destroy.
 */
package net.renrira.gameunion.chatservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.lightqhsociaty.util.Logger;

public class BaseService extends Service {
    private static final String TAG = "BaseService";
    private long updateMilis = 5000;
    /**
     * -1 turns counting off. A positive N allows N updates: with 3, starts one and two reschedule,
     * and start three runs update, reaches 0 and stops the service.
     */
    private int updateCycles = -1;// run forever by default

    private PendingIntent pendingIntent = null;
    private AlarmManager am = null;
    private long now = 0;

    public BaseService() {
        init();
    }

    protected void init() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stop();
        Logger.logDebug(TAG, "GService onDestroy");
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(TAG, "GService onStart");
        update();
        if (updateCycles != -1) {
            updateCycles--;
            if (updateCycles <= 0) {
                this.stopSelf();
                return START_NOT_STICKY;
            }
        }
        if (intent != null && this != null) {
            // Request code 0 with the same intent gives an equal PendingIntent on each start, so
            // the alarm replaces the previous one instead of adding another.
            pendingIntent = PendingIntent.getService(this, 0, intent, 0);
            now = System.currentTimeMillis();
            if (am == null)
                am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, now + updateMilis, pendingIntent);

        }
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    public void setUpdateCycles(int value) {
        updateCycles = value;
    }

    public void setUpdateMilis(long milis) {
        updateMilis = milis;
    }

    public void stop() {
        if (am != null) {
            am.cancel(pendingIntent);
            am = null;
        }
    }

    protected void update() {
        Logger.logDebug(TAG, "update");
    }

}
