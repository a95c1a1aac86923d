/*
 * Declares getters for a key and a value, each offered both as a String and as a k.
 */
package net.renrira.gameunion.notifications;

import com.c.b.gu;
import com.c.b.k;

public abstract interface GameunionNotifications$AdditionalInfoOrBuilder extends gu {
	public abstract String getKey();

	public abstract k getKeyBytes();

	public abstract String getValue();

	public abstract k getValueBytes();
}
