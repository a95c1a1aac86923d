/*
 * Getters for a heartbeat request's device ID and push token, each as String or as k.
 */
package net.renrira.pushservice.push;

import com.c.b.gu;
import com.c.b.k;

public interface PushServiceProto$HeartbeatRequestBodyOrBuilder extends gu {
   String getDeviceId();

   k getDeviceIdBytes();

   String getPushToken();

   k getPushTokenBytes();
}
