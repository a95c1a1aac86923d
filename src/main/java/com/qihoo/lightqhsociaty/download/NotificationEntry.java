/*
 * Pairs a notification id with the builder NotificationHelper caches in order to update it.
 */
package com.qihoo.lightqhsociaty.download;

import android.support.v4.app.NotificationCompat;

public class NotificationEntry {
	public int id;
	public NotificationCompat.Builder  builder;
}
