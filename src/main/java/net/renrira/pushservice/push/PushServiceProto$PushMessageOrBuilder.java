/*
 * Getters for a push message's package name, its type as enum or raw int, and its body as k.
 */
package net.renrira.pushservice.push;

import com.c.b.gu;
import com.c.b.k;

public interface PushServiceProto$PushMessageOrBuilder extends gu {
   k getMessageBody();

   String getPackageName();

   k getPackageNameBytes();

   PushServiceProto$MessageType getType();

   int getTypeValue();
}
