/*
 * Shows, updates and cancels ongoing progress notifications, each keyed by an int id. Showing
 * builds a notification with a 0–100 progress bar that opens the given Activity when tapped, posts
 * it, and caches its builder by id. Updates reuse that builder from getBuilder, so the title and
 * tap target stay as first shown. The NotificationManager is fetched once and reused for every
 * call.
 */
package com.qihoo.lightqhsociaty.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.gl.lightqhsociaty_13268.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationHelper {

	private static NotificationManager notificationManager = null;
	
	private static Object lock = new Object();
	
	private static Map builders = new HashMap<>();
	
	private static List pendingIds = new ArrayList();
	
	private static int  notificationCount = 0;
	
	/**
	 * The unlocked check is the fast path; the second check inside the lock stops two first
	 * callers from both fetching the service.
	 */
	public static NotificationManager getNotificationManager(Context context) {
		if(null != notificationManager){
			return notificationManager;
		}
		synchronized (lock) {
			if(null == notificationManager)
			notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}
	
	/**
	 * Returns null when no notification was shown for this id; callers use that to choose between
	 * showing and updating.
	 */
	public static synchronized NotificationCompat.Builder getBuilder(int downloadId){
		NotificationEntry entry = (NotificationEntry)builders.get(downloadId);
		if(null == entry){
			return null;
		}
		
		return entry.builder ;
	}
	
	 public static void showNotification(int downloadId ,int progress,String title,String content,Class target,Context ctx){
	        
	        Intent intent = new Intent(ctx,target);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
	                Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        // Request code 0 on every call means notifications that open the same Activity share
	        // one PendingIntent, which FLAG_UPDATE_CURRENT refreshes rather than duplicates.
	        PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        // The notification is ongoing and not auto-cancelled, so neither swiping nor tapping
	        // removes it; only cancelNotification does.
	        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
	        .setSmallIcon(R.drawable.ic_launcher)
	        .setContentTitle(title)
	        .setContentText(content)
	        .setProgress(100, progress, false)
	        .setWhen(System.currentTimeMillis())
	        .setAutoCancel(false)
	        .setOngoing(true)
	        .setContentIntent(pi);
	        
	        NotificationManager  manager = getNotificationManager(ctx);
	     
	        // Notifying with an id that is already showing replaces that notification instead of
	        // adding another.
	        manager.notify(downloadId, builder.build());
	        
	        NotificationEntry entry = new NotificationEntry();
	        entry.builder = builder;
	        entry.id = downloadId;
	        builders.put(downloadId, entry);
	 }
	 
	 /**
	  * Same as showNotification but with a caller-chosen small icon. UpdateTaskCallback calls it
	  * on each progress step, which rebuilds the notification and resets its time on every step.
	  */
	 public static void showNotificationWithIcon(int downloadId ,int progress,String title,String content,Class target,Context ctx,int icon){
	     
	        Intent intent = new Intent(ctx,target);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
	                Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
	        .setSmallIcon(icon)
	        .setContentTitle(title)
	        .setContentText(content)
	        .setProgress(100, progress, false)
	        .setWhen(System.currentTimeMillis())
	        .setAutoCancel(false)
	        .setOngoing(true)
	        .setContentIntent(pi);
	        
	        NotificationManager  manager = getNotificationManager(ctx);
	     
	        manager.notify(downloadId, builder.build());
	        
	        NotificationEntry entry = new NotificationEntry();
	        entry.builder = builder;
	        entry.id = downloadId;
	        builders.put(downloadId, entry);
	 }
	 
	 public static void cancelNotification(int downloadId,Context ctx){
		 NotificationManager manager = getNotificationManager(ctx);
		 // The cached builder stays in the map, so a later update for the same id posts the
		 // notification again.
		 manager.cancel(downloadId);
	 }
	 
	 public static void updateProgressNotification(NotificationCompat.Builder builder,int id,int newProgress,Context ctx){
		 
		 if(null == builder){
			 return;
		 }
		
		 // e.g. newProgress 40 sets the bar to 40 of 100 and replaces the content text with "40%".
		 builder.setProgress(100, newProgress, false);
		 builder.setContentText(newProgress+"%");
		 
		 
		 NotificationManager manager  = getNotificationManager(ctx);
		 manager.notify(id, builder.build());
	 }
}
