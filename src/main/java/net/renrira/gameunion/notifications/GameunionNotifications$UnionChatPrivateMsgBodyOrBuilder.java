/*
 * Adds nothing beyond extending gu.
 */
package net.renrira.gameunion.notifications;

import com.c.b.gu;

public abstract interface GameunionNotifications$UnionChatPrivateMsgBodyOrBuilder extends gu {
}
