/*
 * Getters for a heartbeat reply's push token, as String or as k.
 */
package net.renrira.pushservice.push;

import com.c.b.gu;
import com.c.b.k;

public interface PushServiceProto$HeartbeatReplyBodyOrBuilder extends gu {
   String getPushToken();

   k getPushTokenBytes();
}
