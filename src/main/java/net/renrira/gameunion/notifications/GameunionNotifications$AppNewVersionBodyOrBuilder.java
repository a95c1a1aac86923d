/*
 * Declares a single getter, for a long version code, on top of gu.
 */
package net.renrira.gameunion.notifications;

import com.c.b.gu;

public abstract interface GameunionNotifications$AppNewVersionBodyOrBuilder extends gu {
	public abstract long getVersionCode();
}
