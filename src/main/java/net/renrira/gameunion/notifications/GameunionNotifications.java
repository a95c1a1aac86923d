/*
 * Holds the shared descriptor state for the notification messages. A static block builds the file
 * descriptor through dx.a, whose callback stores it in descriptor. It then fetches each of the six
 * message descriptors by position and pairs it with an fe built from that message's field names.
 * All these static fields are written once, at class load, and getDescriptor returns the stored
 * file descriptor afterwards.
 */
package net.renrira.gameunion.notifications;

import com.c.b.dm;
import com.c.b.dx;
import com.c.b.dy;
import com.c.b.ek;
import com.c.b.fe;

public final class GameunionNotifications {
	static dm internal_static_push_union_AdditionalInfo_descriptor;
	static fe internal_static_push_union_AdditionalInfo_fieldAccessorTable;
	static dm internal_static_push_union_AppNewVersionBody_descriptor;
	static fe internal_static_push_union_AppNewVersionBody_fieldAccessorTable;
	static dm internal_static_push_union_NotificationBody_descriptor;
	static fe internal_static_push_union_NotificationBody_fieldAccessorTable;
	static dm internal_static_push_union_UnionChatPrivateMsgBody_descriptor;
	static fe internal_static_push_union_UnionChatPrivateMsgBody_fieldAccessorTable;
	static dm internal_static_push_union_UnionNormalAnnouncementBody_descriptor;
	static fe internal_static_push_union_UnionNormalAnnouncementBody_fieldAccessorTable;
	static dm internal_static_push_union_UnionPublicAnnouncementBody_descriptor;
	static fe internal_static_push_union_UnionPublicAnnouncementBody_fieldAccessorTable;
	/**
	 * Set only by the callback passed to dx.a; getDescriptor returns it.
	 */
	static dx descriptor;

	/**
	 * Private, so the class is never instantiated and only carries static state.
	 */
	private GameunionNotifications() {
	}

	/**
	 * Empty body: no extensions are added to the registry.
	 */
	public static void registerAllExtensions(ek registry) {
	}

	public static dx getDescriptor() {
		return descriptor;
	}

	static {
		// Builds the file descriptor, then caches each message descriptor with its accessor table.
		String[] descriptorData = { "", "" };
		// This call has to come first, because every line below reads descriptor through
		// getDescriptor. The callback stores the file descriptor and returns null.
		dx.a(descriptorData, new dx[0], new dy() {
			public ek assignDescriptors(dx fileDescriptor) {
				GameunionNotifications.descriptor = fileDescriptor;
				return null;
			}
		});
		// Positions 0 to 5 are, in order: NotificationBody, AppNewVersionBody,
		// UnionChatPrivateMsgBody, UnionPublicAnnouncementBody, UnionNormalAnnouncementBody,
		// AdditionalInfo. If the descriptor listed messages in another order, these casts would
		// pair the wrong descriptors.
		internal_static_push_union_NotificationBody_descriptor = (dm) getDescriptor().g().get(0);

		internal_static_push_union_NotificationBody_fieldAccessorTable = new fe(internal_static_push_union_NotificationBody_descriptor, new String[] { "Type", "Body" });

		internal_static_push_union_AppNewVersionBody_descriptor = (dm) getDescriptor().g().get(1);

		internal_static_push_union_AppNewVersionBody_fieldAccessorTable = new fe(internal_static_push_union_AppNewVersionBody_descriptor, new String[] { "VersionCode" });

		internal_static_push_union_UnionChatPrivateMsgBody_descriptor = (dm) getDescriptor().g().get(2);

		// Uses an empty name array, since this message has no fields.
		internal_static_push_union_UnionChatPrivateMsgBody_fieldAccessorTable = new fe(internal_static_push_union_UnionChatPrivateMsgBody_descriptor, new String[0]);

		internal_static_push_union_UnionPublicAnnouncementBody_descriptor = (dm) getDescriptor().g().get(3);

		internal_static_push_union_UnionPublicAnnouncementBody_fieldAccessorTable = new fe(internal_static_push_union_UnionPublicAnnouncementBody_descriptor, new String[] { "Content", "AdditionalInfos" });

		internal_static_push_union_UnionNormalAnnouncementBody_descriptor = (dm) getDescriptor().g().get(4);

		// Three names here against two for the public body; the extra one is UnionId.
		internal_static_push_union_UnionNormalAnnouncementBody_fieldAccessorTable = new fe(internal_static_push_union_UnionNormalAnnouncementBody_descriptor, new String[] { "UnionId", "Content", "AdditionalInfos" });

		internal_static_push_union_AdditionalInfo_descriptor = (dm) getDescriptor().g().get(5);

		// AdditionalInfo's two names line up with the key and value getters declared in its
		// OrBuilder interface.
		internal_static_push_union_AdditionalInfo_fieldAccessorTable = new fe(internal_static_push_union_AdditionalInfo_descriptor, new String[] { "Key", "Value" });
	}

	
}
