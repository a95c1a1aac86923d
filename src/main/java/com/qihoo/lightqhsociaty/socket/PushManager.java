package com.qihoo.lightqhsociaty.socket;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.chat.RoomInfo;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.entity.UserInfo;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.DeviceInfo;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.ui.activity.GHGonggaoActivity;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;
import com.qihoo.lightqhsociaty.ui.activity.RoomActivity;

import io.grpc.ManagedChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renrira.gameunion.chatservice.BusProvider;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.Chat;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.MyRoomInfo;
import net.renrira.gameunion.notifications.GameunionNotifications.NotificationBody;
import net.renrira.gameunion.notifications.GameunionNotifications.UnionNormalAnnouncementBody;
import net.renrira.gameunion.notifications.GameunionNotifications.UnionPublicAnnouncementBody;
import net.renrira.pushservice.push.PushServiceProto;
import net.renrira.pushservice.push.PushServiceProto.HeartbeatReplyBody;
import net.renrira.pushservice.push.PushServiceProto.HeartbeatRequestBody;
import net.renrira.pushservice.push.PushServiceProto.InitConnectReplyBody;
import net.renrira.pushservice.push.PushServiceProto.MessageType;
import net.renrira.pushservice.push.PushServiceProto.PushMessage;
import net.renrira.pushservice.push.PushServiceProto.UpdataSubscriptionRequestBody;
import net.renrira.pushservice.push.PushServiceProto.UpdateSubscriptionReplyBody;

/**
 * @description 处理推送消息
 */
public class PushManager {
	/**
	 * Singleton that queues outgoing push-protocol messages on pushThread and dispatches incoming
	 * frames in dealData. Connection state is held in static fields, so every caller shares it.
	 */
	private static final String TAG = "PushManager";
	private static PushManager mSingleton = null;

	/**
	 * Endpoint used only by RegistRunnable. The data socket's address comes from the registration
	 * reply, not from these fields.
	 */
	public static String SOCKET_REGIST_IP = AppConfig.hostOverride == null ? "push-gateway.example" : "127.0.0.1";
	public static int SOCKET_REGIST_PORT = 443;

	ThreadPoolManager pushThread = ThreadPoolManager.getInstance();
	static ManagedChannel channel;
	static Handler hand;
	static SocketManager socketManager;

	/**
	 * Tokens from the latest HEARTBEAT_REPLY and UPDATE_SUBSCRIPTION_REPLY. HeartBeatRunnable and
	 * UpdataSubRunnable send nothing while the matching token is empty.
	 */
	static String heartToken;
	static String updateSubToken;

	/**
	 * Credentials from the registration reply. They are also persisted as "pushkey"/"pushtoken" so
	 * InitConnectRunnable can reload them when these fields are empty.
	 */
	static String key;
	static String token;
	/**
	 * Filled by GetJoinedRoomListTask with only this channel's rooms. The room lookups below read
	 * it.
	 */
	LinkedList roomlist;
	List roomIds = new ArrayList();
	/**
	 * Maps room id to access token. A later duplicate id overwrites an earlier one.
	 */
	Map tokenforRoom = new HashMap();

	private PushManager() {
		BusProvider.getInstance().register(this);
	}

	/**
	 * 获取单例
	 * 
	 * @return 单例
	 */
	public static final synchronized PushManager getInstance() {
		if (mSingleton == null) {
			if (!init()) {
				Logger.logDebug(TAG, "Failed to init itself");
				return null;
			}
		}
		return mSingleton;
	}

	public static final synchronized PushManager getInstance(Handler hand) {

		// The handler is replaced on every call, even when the singleton already exists.
		// RegistRunnable posts to whichever handler was set last.
		PushManager.hand = hand;
		if (mSingleton == null) {
			if (!init()) {
				Logger.logDebug(TAG, "Failed to init itself");
				return null;
			}
		}
		return mSingleton;
	}

	/**
	 * 初始化单例
	 * 
	 * @return true/false true表示init成功，false表示失败
	 */
	public static synchronized boolean init() {
		boolean i = true;
		try {
			if (mSingleton == null) {
				mSingleton = new PushManager();
			}
		} catch (Exception e) {
			i = false;
		}
		return i;
	}

	public void initConnect(Context context) {
		// socketManager must be set before any runnable runs, since every send goes through it.
		socketManager = SocketManager.getInstance();
		pushThread.addTask(new InitConnectRunnable(this, context));
	}

	public void pushRegist(Context context) {
		pushThread.addTask(new RegistRunnable(this, context));
	}

	public void heartBeat(Context context) {
		pushThread.addTask(new HeartBeatRunnable(this, context));

	}

	public void updataSub(Context context) {
		pushThread.addTask(new UpdataSubRunnable(this, context));
	}

	/**
	 * Parses one PushMessage frame and dispatches on its type. Any exception is caught and logged,
	 * so a bad frame is dropped without affecting later ones.
	 */
	public void dealData(Context context, byte[] data) {
		try {
			PushMessage recpush = PushMessage.parseFrom(data);

			PushServiceProto.MessageType type = recpush.getType();
			String packageName = recpush.getPackageName();

			// The init token is used at once for the first heartbeat and subscription request and
			// is not stored. Later periodic sends use the tokens from the replies instead. An
			// empty token sends nothing.
			if (type.getNumber() == MessageType.INIT_CONN_REPLY.getNumber()) {
				Logger.logDebug(TAG, "INIT_CONN_REPLY");
				InitConnectReplyBody body = InitConnectReplyBody
						.parseFrom(recpush.getMessageBody());
				if (body != null) {
					if (!TextUtils.isEmpty(body.getPushToken())) {
						String initToken = body.getPushToken();
						PushMessage.Builder pushbuilder = PushMessage
								.newBuilder();
						pushbuilder.setPackageName(context.getPackageName());
						pushbuilder.setType(MessageType.HEARTBEAT_REQUEST);

						HeartbeatRequestBody.Builder builder = PushServiceProto.HeartbeatRequestBody
								.newBuilder();
						builder.setDeviceId(DeviceInfo.getDeviceId(context));
						builder.setPushToken(initToken);
						pushbuilder.setMessageBody(builder.build()
								.toByteString());
						socketManager.sendData(pushbuilder.build());

						PushMessage.Builder updatebuilder = PushMessage
								.newBuilder();
						updatebuilder.setPackageName(context.getPackageName());
						updatebuilder
								.setType(MessageType.UPDATE_SUBSCRIPTION_REQUEST);

						UpdataSubscriptionRequestBody.Builder updatabuilder = PushServiceProto.UpdataSubscriptionRequestBody
								.newBuilder();
						updatabuilder.setUserId(getQid(context));
						updatabuilder.setPushToken(initToken);
						updatebuilder.setMessageBody(updatabuilder.build()
								.toByteString());
						socketManager.sendData(updatebuilder.build());
					}
				}
			} else if (type.name().equals(MessageType.HEARTBEAT_REPLY.name())) {
				Logger.logDebug(TAG, "HEARTBEAT_REPLY");
				HeartbeatReplyBody body = HeartbeatReplyBody.parseFrom(recpush
						.getMessageBody());
				if (body != null) {
					if (!TextUtils.isEmpty(body.getPushToken())) {
						heartToken = body.getPushToken();
					}
				}

			} else if (type.name().equals(
					MessageType.UPDATE_SUBSCRIPTION_REPLY.name())) {
				Logger.logDebug(TAG, "UPDATE_SUBSCRIPTION_REPLY");
				UpdateSubscriptionReplyBody body = UpdateSubscriptionReplyBody
						.parseFrom(recpush.getMessageBody());
				if (body != null) {
					if (!TextUtils.isEmpty(body.getPushToken())) {
						updateSubToken = body.getPushToken();
					}
				}

			} else if (type.name().equals(MessageType.UNIONCHAT_NEWMSG.name())) {
				Logger.logDebug(TAG, "UNIONCHAT_NEWMSG");
				Chat body = Chat
						.parseFrom(recpush.getMessageBody().toByteArray());
				String rn = null;
				int ra = -1;
				int rs = 0;
				int rt = 0;
				String rtoken = null;

				for (int i = 0; i < roomlist.size(); i++) {
					if (((MyRoomInfo) roomlist.get(i)).getRoom().getRoomId()
							.equals(body.getRoomId())) {
						rn = ((MyRoomInfo) roomlist.get(i)).getRoom()
								.getRoomName();
						rtoken = ((MyRoomInfo) roomlist.get(i))
								.getAccessToken();
						ra = ((MyRoomInfo) roomlist.get(i)).getRoom()
								.getAppId();
						rs = ((MyRoomInfo) roomlist.get(i)).getRoom()
								.getStatusValue();
						rt = ((MyRoomInfo) roomlist.get(i)).getRoom()
								.getTypeValue();
						Logger.logDebug(TAG, "rname=" + rn + ",rappid=" + ra
								+ ",rstatus=" + rs + ",rtype=" + rt);

						break;
					}
				}

				if (TextUtils.isEmpty(rtoken)) {
					rtoken = "0";
				}

				// Last-message cache per room: twelve fields joined by "::" in a fixed order.
				// Readers must split them in the same order.
				AppUtils.writeInternalFile(context, "room_" + body.getRoomId()
						+ "_lastmsg", body.getRoomId() + "::"
						+ body.getContentTypeValue() + "::" + body.getContent()
						+ "::" + body.getCreateTime() + "::" + body.getChatId()
						+ "::" + rn + "::" + rtoken + "::" + ra + "::"
						+ body.getNickname() + "::" + body.getUserId() + "::"
						+ rs + "::" + rt);

				long myqid = getQid(context);
				// Messages sent by the current user only update the last-message cache. They do
				// not touch the counters or notify.
				if (body.getUserId() != (myqid)) {

					// Per-room unread count stored in a file named by the room id. For example,
					// "4" becomes "5", and a missing or empty file becomes 1.
					String unreadnum = AppUtils.readInternalFile(context,
							body.getRoomId());

					int currentnum = 0;
					if (!TextUtils.isEmpty(unreadnum)) {
						currentnum = Integer.parseInt(unreadnum) + 1;
					} else {
						currentnum = 1;
					}

					AppUtils.writeInternalFile(context, body.getRoomId(),
							currentnum + "");

					// Global unread total, updated the same way. showNotification uses it as the
					// notification badge number.
					String msgnum = AppUtils.readInternalFile(context, "msgnum");
					int calnum = 0;
					if (!TextUtils.isEmpty(msgnum)) {
						calnum = Integer.parseInt(msgnum) + 1;
					} else {
						calnum = 1;
					}
					AppUtils.writeInternalFile(context, "msgnum", calnum + "");
					// In the foreground the UI is told by broadcast. Otherwise a status-bar
					// notification is posted.
					if (isRunningForeground(context)) {
						Intent intent = new Intent();
						intent.setAction(AppConfig.noticePushAction
								+ AppUtils.getChannelSuffix(context));
						intent.putExtra("roomid", body.getRoomId());
						intent.putExtra("content", body.getContent());
						intent.putExtra("type", body.getContentTypeValue());
						intent.putExtra("time", body.getCreateTime());
						context.sendBroadcast(intent);

					} else {
						showNotification(context, body);

					}
				}
			} else if (type.name().equals(
					MessageType.UNION_ANNOUNCEMENT.name())) {
				Logger.logDebug(TAG, "UNION_ANNOUNCEMENT");
				NotificationBody body = NotificationBody
						.parseFrom(recpush.getMessageBody().toByteArray());

				// Only type values 0 and 2 are handled. Any other value is ignored.
				switch (body.getTypeValue()) {
				case 0:
					Logger.logDebug(TAG, "NORMAL_ANNOUNCEMENT_VALUE");
					UnionNormalAnnouncementBody normalcontent = UnionNormalAnnouncementBody
							.parseFrom(body.getBody());
					String normalres = normalcontent.getContent();
					// Normal announcements are kept only when their union id equals this build's
					// channel suffix. Public ones (case 2) are saved unconditionally.
					if (normalcontent.getUnionId() == Integer
							.parseInt(AppUtils.getChannelSuffix(context))) {

						// UserInfo doubles as the announcement record. Email "1" marks a normal
						// announcement and "2" a public one, phone holds the receive time, and
						// address holds the text.
						UserInfo user = new UserInfo();
						user.setName(AccountManager.getAccount(context).userId
								+ "");
						user.setAvatar("公告");
						user.setEmail("1");
						user.setPhone("" + System.currentTimeMillis());
						user.setAddress(normalres);
						ChatDbManager.insertPublic(
								DatabaseUtil.getInstance(context),
								AppUtils.getChannelSuffix(context), user);
						if (isRunningForeground(context)) {
							Intent intent = new Intent();
							intent.setAction(AppConfig.announcePushAction
									+ AppUtils.getChannelSuffix(context));
							intent.putExtra("gonggao", normalres);
							String topactivitya = getTopActivityName(context);
							// Sends only the simple class name, e.g. "a.b.MainActivity" gives
							// "MainActivity".
							String[] parttwo = topactivitya.split("\\.");
							if (parttwo != null && parttwo.length > 0) {
								intent.putExtra("activityName",
										parttwo[parttwo.length - 1]);
							}

							context.sendBroadcast(intent);
							Logger.logDebug(TAG,
									"isRunningForeground true sendBroadcast");
							// No notification is posted in the foreground, so the default
							// notification sound is played directly.
							Uri notification = RingtoneManager
									.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							Ringtone r = RingtoneManager.getRingtone(
									context.getApplicationContext(),
									notification);
							r.play();
						} else {
							// Request code 0 with FLAG_UPDATE_CURRENT means each new announcement
							// replaces the extras of the previous pending intent.
							Intent intent = new Intent(context,
									GHGonggaoActivity.class);
							intent.putExtra("type", "1");
							intent.putExtra("from", "push");
							PendingIntent contentIntent = PendingIntent
									.getActivity(context, 0, intent,
											PendingIntent.FLAG_UPDATE_CURRENT);
							showNormalNotification(context, normalres,
									contentIntent);
							Logger.logDebug(TAG,
									"isRunningForeground false sendBroadcast");
						}
					}
					break;

				case 2:
					Logger.logDebug(TAG, "PUBLIC_ANNOUNCEMENT_VALUE");
					UnionPublicAnnouncementBody content = UnionPublicAnnouncementBody
							.parseFrom(body.getBody());
					String result = content.getContent();

					UserInfo user = new UserInfo();
					user.setName(AccountManager.getAccount(context).userId + "");
					user.setAvatar("公告");
					user.setEmail("2");
					user.setPhone("" + System.currentTimeMillis());
					user.setAddress(result);
					ChatDbManager.insertPublic(
							DatabaseUtil.getInstance(context),
							AppUtils.getChannelSuffix(context), user);
					if (isRunningForeground(context)) {
						Intent intent = new Intent();
						intent.setAction(AppConfig.broadcastPushAction
								+ AppUtils.getChannelSuffix(context));
						intent.putExtra("guangbo", result);
						context.sendBroadcast(intent);
						Uri notification = RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						Ringtone r = RingtoneManager.getRingtone(
								context.getApplicationContext(), notification);
						r.play();
					} else {
						Intent i = MainActivity.createIntent(context);
						i.putExtra("from", "push");
						i.putExtra("guangbo", result);
						PendingIntent contentIntent = PendingIntent
								.getActivity(context, 0, i,
										PendingIntent.FLAG_UPDATE_CURRENT);
						showPublicNotification(context, result, contentIntent);
					}
					break;
				default:
					break;

				}

			} else if (type.name().equals(
					MessageType.UNRECOGNIZED.name())) {

			} else if (type.name().equals(MessageType.PLAINTEXT.name())) {

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.logDebug("result", "sdsd" + ex.getLocalizedMessage());

		}

	}

	/**
	 * Returns 0 when there is no account or when userId does not parse as a long.
	 */
	final long getQid(Context context) {
		long qid = 0;
		if (AccountManager.getAccount(context) != null) {
			try {
				qid = Long.parseLong(AccountManager.getAccount(context).userId);
			} catch (Exception e) {

			}
		}
		return qid;
	}

	/**
	 * Keeps rooms that have a non-empty id and whose union id, as a string, equals the channel
	 * suffix. A type-1 room is also stored as the primary config; if there are several, the last
	 * one wins.
	 */
	final List getRealRooms(List rooms, Context context) {
		List ro = new ArrayList();

		for (int i = 0; i < rooms.size(); i++) {
			// 只取房间id不为空且属于当前公会的房间
			if (!TextUtils.isEmpty(((MyRoomInfo) rooms.get(i)).getRoom()
					.getRoomId())
					&& AppUtils.getChannelSuffix(context).equals(
							String.valueOf(((MyRoomInfo) rooms.get(i)).getRoom()
									.getUnionId()))) {
				ro.add(rooms.get(i));
				if (((MyRoomInfo) rooms.get(i)).getRoom().getTypeValue() == 1) {// 主房间,将相关信息缓存至全局
					RoomInfo roominfo = new RoomInfo();
					roominfo.setAccessToken(((MyRoomInfo) rooms.get(i))
							.getAccessToken());
					roominfo.setRoomId(((MyRoomInfo) rooms.get(i)).getRoom()
							.getRoomId());
					roominfo.setRoomName(((MyRoomInfo) rooms.get(i)).getRoom()
							.getRoomName());
					roominfo.setStatus(((MyRoomInfo) rooms.get(i)).getRoom()
							.getStatusValue());
					roominfo.setType(((MyRoomInfo) rooms.get(i)).getRoom()
							.getTypeValue());
					roominfo.setAppId(((MyRoomInfo) rooms.get(i)).getRoom()
							.getAppId());
					DataManager.getInstance().setPrimaryConfig(roominfo);
				}
			}

		}
		return ro;
	}

	/**
	 * Returns null when roomid is not in roomlist.
	 */
	private String getRoomName(String roomid) {
		String roomname = null;

		for (int i = 0; i < roomlist.size(); i++) {
			if (((MyRoomInfo) roomlist.get(i)).getRoom().getRoomId()
					.equals(roomid)) {
				roomname = ((MyRoomInfo) roomlist.get(i)).getRoom()
						.getRoomName();
				break;
			}
		}

		return roomname;

	}

	/**
	 * Returns null when roomid is not in roomlist.
	 */
	private GameUnionChatProto.RoomInfo getRoomInfoById(String roomid) {
		GameUnionChatProto.RoomInfo info = null;
		for (int i = 0; i < roomlist.size(); i++) {
			if (((MyRoomInfo) roomlist.get(i)).getRoom().getRoomId()
					.equals(roomid)) {
				info = ((MyRoomInfo) roomlist.get(i)).getRoom();
				break;
			}
		}

		return info;

	}

	final Map getTokensByRoom(List rooms) {
		Map tokens = new HashMap();
		for (MyRoomInfo info : (List<MyRoomInfo>) rooms) {
			Logger.logDebug(TAG, info.getRoom().getRoomId());
			tokens.put(info.getRoom().getRoomId(), info.getAccessToken());
		}
		return tokens;
	}

	/**
	 * Rebuilds roomIds from roomlist, skipping empty ids.
	 */
	public void setRoomIds() {
		roomIds.clear();
		for (int i = 0; i < roomlist.size(); i++) {
			if (!TextUtils.isEmpty(((MyRoomInfo) roomlist.get(i)).getRoom()
					.getRoomId())) {
				roomIds.add(((MyRoomInfo) roomlist.get(i)).getRoom()
						.getRoomId());
			}
		}
	}

	/**
	 * Builds table names as "T" + suffix + "_" + id. For example, suffix "13" and id "abc" give
	 * "T13_abc".
	 */
	public List getTables(List tables, Context context) {
		List resultTables = new ArrayList();

		for (int i = 0; i < tables.size(); i++) {
			resultTables.add("T" + AppUtils.getChannelSuffix(context) + "_"
					+ (String) tables.get(i));
		}
		return resultTables;
	}

	/**
	 * The room id's hashCode is both the notification id and the PendingIntent request code. Each
	 * room keeps one notification that newer messages replace, with its own intent extras. The
	 * title falls back to the app name.
	 */
	public void showNotification(Context context, Chat body) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "您有新短消息，请注意查收！";
		notification.when = System.currentTimeMillis();
		String foundrname = getRoomName(body.getRoomId());
		if (TextUtils.isEmpty(foundrname)) {
			foundrname = context.getString(R.string.app_name);
		}

		String roomUnReadNum = AppUtils.readInternalFile(context,
				body.getRoomId());

		Intent intent = new Intent(context, RoomActivity.class);
		GameUnionChatProto.RoomInfo info = getRoomInfoById(body.getRoomId());
		intent.putExtra("roomName", info.getRoomName());
		intent.putExtra("roomId", info.getRoomId());
		intent.putExtra("roomstatus", info.getStatusValue() + "");
		intent.putExtra("token", ((String) tokenforRoom.get(info.getRoomId())));
		intent.putExtra("type", info.getTypeValue());
		intent.putExtra("appid", info.getAppId());

		intent.putExtra("from", "push");
		PendingIntent contentIntent = PendingIntent
				.getActivity(context, body.getRoomId().hashCode(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

		// Content type 0 shows the text. Types 1 and 2 show a fixed label instead of the content.
		if (body.getContentTypeValue() == 0) {
			notification.setLatestEventInfo(context, foundrname, " ["
					+ roomUnReadNum + "] " + body.getContent(), contentIntent);
		} else if (body.getContentTypeValue() == 1) {
			notification.setLatestEventInfo(context, foundrname, " ["
					+ roomUnReadNum + "] [图片]", contentIntent);
		} else if (body.getContentTypeValue() == 2) {
			notification.setLatestEventInfo(context, foundrname, " ["
					+ roomUnReadNum + "] [语音]", contentIntent);
		}

		String unread = AppUtils.readInternalFile(context, "msgnum");
		if (unread != null && !"".equals(unread)) {
			notification.number = Integer.parseInt(unread);
		}
		// Sound is added only when no "<roomId>flag" preference is set. Any non-empty value
		// silences the room.
		String myflag = PrefsHelper.getConfigValue(context, body.getRoomId()
				+ "flag");
		if (TextUtils.isEmpty(myflag)) {
			notification.defaults = Notification.DEFAULT_SOUND;
		}
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(body.getRoomId().hashCode(), notification);
	}

	/**
	 * Notification ids are one apart per channel, so normal and public announcements do not
	 * replace each other. For example, suffix 13 gives 10014 here and 10013 for public ones.
	 */
	private void showNormalNotification(Context context,
			String message_content, PendingIntent contentIntent) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "您有新短消息，请注意查收！";
		notification.when = System.currentTimeMillis();
		notification.setLatestEventInfo(context,
				context.getString(R.string.app_name), " [公告] "
						+ message_content, contentIntent);
		notification.number = 1;
		notification.defaults = Notification.DEFAULT_SOUND;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(10001 + Integer.parseInt(AppUtils.getChannelSuffix(context)),
				notification);
	}

	private void showPublicNotification(Context context,
			String message_content, PendingIntent contentIntent) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "您有新短消息，请注意查收！";
		notification.when = System.currentTimeMillis();
		notification.setLatestEventInfo(context,
				context.getString(R.string.app_name), " " + message_content,
				contentIntent);
		notification.number = 1;
		notification.defaults = Notification.DEFAULT_SOUND;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(10000 + Integer.parseInt(AppUtils.getChannelSuffix(context)),
				notification);
	}

	/*
	 * 获取包名
	 */
	public String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 
	 * @param ctx
	 * @return 当前正在执行的最顶层的应用程序对应的Activity的全限定类名
	 */
	public String getTopActivityName(Context ctx) {
		ActivityManager am = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE); // 获得相关服务
		List<ActivityManager.RunningTaskInfo> runningTasks = am
				.getRunningTasks(1);
		return (runningTasks != null && !runningTasks.isEmpty() ? runningTasks.get(0).topActivity
				.getClassName() : null);
	}

	/*
	 * 判断程序是否在前台运行
	 */
	public boolean isRunningForeground(Context context) {
		String currentPackageName = getPackageName(context);
		String topActivityClassName = getTopActivityName(context);

		System.out.println("packageName=" + currentPackageName
				+ ",topActivityClassName=" + topActivityClassName);
		if (currentPackageName != null && topActivityClassName != null
				&& topActivityClassName.startsWith("com.qihoo.lightqhsociaty")) {
			return true;
		} else {
			return false;
		}
	}
	
	

}
