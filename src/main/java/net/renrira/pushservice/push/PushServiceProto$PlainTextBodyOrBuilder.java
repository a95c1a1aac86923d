/*
 * Getter for a plain-text body's content, as String or as k.
 */
package net.renrira.pushservice.push;

import com.c.b.gu;
import com.c.b.k;

public interface PushServiceProto$PlainTextBodyOrBuilder extends gu {
   String getTextContent();

   k getTextContentBytes();
}
