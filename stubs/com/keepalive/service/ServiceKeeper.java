// Stand-in for the keep-alive library's service keeper (com.keepalive is not served): restarts the service by a repeating alarm.
package com.keepalive.service;

import android.app.Service;

import com.keepalive.alarm.AlarmScheduler;

public class ServiceKeeper {

    public static void keepAlive(Service service, Class<?> serviceClass, int intervalSeconds) {
        AlarmScheduler.schedule(service, serviceClass, intervalSeconds);
    }
}
