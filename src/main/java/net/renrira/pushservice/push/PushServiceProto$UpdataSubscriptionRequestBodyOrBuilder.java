/*
 * Getters for a subscription update request's user ID as long and push token as String or k.
 */
package net.renrira.pushservice.push;

import com.c.b.gu;
import com.c.b.k;

public interface PushServiceProto$UpdataSubscriptionRequestBodyOrBuilder extends gu {
   String getPushToken();

   k getPushTokenBytes();

   long getUserId();
}
