/*
 * Getters for a reply's error number, as ErrorNumber or raw int, and its body as k.
 */
package net.renrira.pushservice.push;

import com.c.b.gu;
import com.c.b.k;

public interface PushServiceProto$ReplyBodyOrBuilder extends gu {
   PushServiceProto$ErrorNumber getErrno();

   int getErrnoValue();

   k getReplyBody();
}
