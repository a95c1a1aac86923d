/*
 * Getters for a body held as a k and for its type, which is given both as the enum constant and as
 * a raw int.
 */
package net.renrira.gameunion.notifications;

import com.c.b.gu;
import com.c.b.k;

public abstract interface GameunionNotifications$NotificationBodyOrBuilder extends gu {
	public abstract k getBody();

	public abstract GameunionNotifications$NotificationType getType();

	public abstract int getTypeValue();
}
