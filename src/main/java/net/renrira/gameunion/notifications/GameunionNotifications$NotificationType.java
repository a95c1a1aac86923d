/*
 * Maps a notification type between its int number, its enum constant and an entry in the file
 * descriptor. valueOf(int) switches on the number. valueOf(dt) first checks that the entry belongs
 * to this enum's descriptor, then indexes VALUES. getValueDescriptor goes the other way, from a
 * constant to the entry at its index. UNRECOGNIZED carries -1 as both index and value.
 */
package net.renrira.gameunion.notifications;

import com.c.b.ds;
import com.c.b.dt;
import com.c.b.ft;
import com.c.b.fu;
import com.c.b.he;

public enum GameunionNotifications$NotificationType implements he {
	NORMAL_ANNOUNCEMENT(0, 0), 
	APP_NEW_VERSION(1, 1), 
	PUBLIC_ANNOUNCEMENT(2, 2), 
	UNRECOGNIZED(-1, -1);

	public static final int NORMAL_ANNOUNCEMENT_VALUE = 0;
	public static final int APP_NEW_VERSION_VALUE = 1;
	public static final int PUBLIC_ANNOUNCEMENT_VALUE = 2;
	/**
	 * Returned by internalGetValueMap. Both methods delegate to valueOf(int), so an unknown number
	 * yields null here.
	 */
	private static final fu internalValueMap = new fu() {
		public GameunionNotifications$NotificationType findTypeByNumber(int number) {
			return GameunionNotifications$NotificationType.valueOf(number);
		}

		public ft findValueByNumber(int number) {
			return findTypeByNumber(number);
		}
	};
	/**
	 * Cached result of values(), indexed by descriptor position in valueOf(dt).
	 */
	private static final GameunionNotifications$NotificationType[] VALUES = values();
	private final int value;
	private final int index;

	public static final ds getDescriptor() {
		return (ds) GameunionNotifications.getDescriptor().h().get(0);
	}

	public static fu internalGetValueMap() {
		return internalValueMap;
	}

	/**
	 * Only 0, 1 and 2 map to constants. Any other number, including -1, falls through to null
	 * rather than to UNRECOGNIZED.
	 */
	public static GameunionNotifications$NotificationType valueOf(int number) {
		switch (number) {
		case 0:
			return NORMAL_ANNOUNCEMENT;
		case 1:
			return APP_NEW_VERSION;
		case 2:
			return PUBLIC_ANNOUNCEMENT;
		}
		return null;
	}

	public static GameunionNotifications$NotificationType valueOf(dt valueDescriptor) {
		if (valueDescriptor.f() != getDescriptor())
			throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
		// Index -1 maps to UNRECOGNIZED. Any other index picks from VALUES by position, so index 2
		// gives PUBLIC_ANNOUNCEMENT. This depends on the declaration order matching the
		// descriptor's order.
		return valueDescriptor.a() == -1 ? UNRECOGNIZED : VALUES[valueDescriptor.a()];
	}

	@Override
	public final int getNumber() {
		// UNRECOGNIZED is the only constant with index -1, so it is the only one that throws here.
		if (this.index == -1) {
			throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
		}
		return this.value;
	}

	public final dt getValueDescriptor() {
		return (dt) getDescriptor().e().get(this.index);
	}

	public final ds getDescriptorForType() {
		return getDescriptor();
	}

	/**
	 * The first argument is the position used for descriptor lookups; the second is the number
	 * that getNumber returns.
	 */
	private GameunionNotifications$NotificationType(int index, int value) {
		this.index = index;
		this.value = value;
	}
}
