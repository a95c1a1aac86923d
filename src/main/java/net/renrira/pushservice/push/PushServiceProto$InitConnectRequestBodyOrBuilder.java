/*
 * Getters for an init-connect request's device ID, init token and key, each as String or as k.
 */
package net.renrira.pushservice.push;

import com.c.b.gu;
import com.c.b.k;

public interface PushServiceProto$InitConnectRequestBodyOrBuilder extends gu {
   String getDeviceId();

   k getDeviceIdBytes();

   String getInitToken();

   k getInitTokenBytes();

   String getKey();

   k getKeyBytes();
}
