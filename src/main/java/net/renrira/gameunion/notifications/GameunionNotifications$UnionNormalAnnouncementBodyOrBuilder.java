/*
 * Getters for a union id, a content string that is also offered as a k, and a repeated list of
 * AdditionalInfo entries. The list can be read whole, counted or indexed, either as messages or as
 * their OrBuilder views.
 */
package net.renrira.gameunion.notifications;

import com.c.b.gu;
import com.c.b.k;

import java.util.List;

public abstract interface GameunionNotifications$UnionNormalAnnouncementBodyOrBuilder extends gu {
	public abstract String getContent();

	public abstract k getContentBytes();

	public abstract GameunionNotifications$AdditionalInfo getAdditionalInfos(int index);

	public abstract int getAdditionalInfosCount();

	public abstract List<GameunionNotifications$AdditionalInfo> getAdditionalInfosList();

	public abstract GameunionNotifications$AdditionalInfoOrBuilder getAdditionalInfosOrBuilder(int index);

	public abstract List<? extends GameunionNotifications$AdditionalInfoOrBuilder> getAdditionalInfosOrBuilderList();

	public abstract int getUnionId();
}
