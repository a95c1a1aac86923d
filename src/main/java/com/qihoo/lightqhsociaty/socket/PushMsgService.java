/*
 * Keeps a long-lived push connection that delivers chat messages and announcements. Each
 * onStartCommand runs update and reschedules the service with AlarmManager. update either
 * refreshes an established session through heartbeat and subscription runnables, or starts the
 * setup chain: InitRequestHandler fetches the registration address, RegistRunnable registers,
 * PushHandler with InitSocketRunnable opens the socket, and InitConnectRunnable starts the
 * session. Outgoing messages pass through the static mSendQueue to WriteRunnable. ReadRunnable
 * splits incoming bytes into frames and passes each one to resolveObject, which updates tokens,
 * counters and files and then sends broadcasts or shows notifications. Most of this state is
 * static and shared by the helper classes and their threads.
 */
package com.qihoo.lightqhsociaty.socket;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.keepalive.service.ServiceKeeper;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.chat.RoomInfo;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.entity.UserInfo;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.DeviceInfo;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;
import com.qihoo.lightqhsociaty.ui.activity.GHGonggaoActivity;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;
import com.qihoo.lightqhsociaty.ui.activity.RoomActivity;
import com.qihoo360.accounts.QihooAccount;

import io.grpc.ManagedChannel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.MyRoomInfo;
import net.renrira.gameunion.notifications.GameunionNotifications;
import net.renrira.pushservice.push.PushServiceProto;

public class PushMsgService extends Service {

	private static final String TAG = "PushMsgService";
	/**
	 * Set in onCreate and read by the helper runnables and handlers; it is null before the service
	 * has been created.
	 */
	static Context ctx;
	/**
	 * Key and init token from the registration reply; InitConnectRunnable sends both.
	 */
	static String registKey, registToken;
	/**
	 * Token from INIT_CONN_REPLY; used only for the first heartbeat and subscription that
	 * resolveObject sends.
	 */
	private static String pushToken;
	/**
	 * Token from the latest HEARTBEAT_REPLY. update treats the session as usable only when both
	 * this and updateSubToken are set.
	 */
	static String heartToken;
	static String updateSubToken;
	static QihooAccount account = null;
	/**
	 * Push server address, split from the registration reply's "host:port" string.
	 */
	static String socketIp;
	static int socketPort;
	/**
	 * gRPC channel that GetJoinedRoomListTask builds its stub on; update sets it just before
	 * starting that task.
	 */
	static ManagedChannel channel;
	static Thread readThread = null;
	static Thread writeThread = null;
	/**
	 * Queue of PushMessage objects between sendData and WriteRunnable. It is null until
	 * PushHandler handles message 200, so sends before then are dropped.
	 */
	static BlockingQueue mSendQueue;
	/**
	 * Registration server address from the "get_chat_info" reply. A null ip or port 0 makes update
	 * fetch it again, and onDestroy resets both.
	 */
	static String SOCKET_REGIST_IP = null;
	static int SOCKET_REGIST_PORT = 0;
	/**
	 * Delay before the alarm restarts the service: 120 * 1000 ms, that is two minutes.
	 */
	private long updateMilis = 120 * 1000;
	/**
	 * -1 means no limit; any other value is the number of starts left before the service stops
	 * itself.
	 */
	private int updateCycles = -1;
	private PendingIntent pendingIntent;
	private AlarmManager am;
	private long now;

	private InputStream is = null;
	private DataInputStream dis = null;
	private ByteArrayOutputStream os = null;
	private DataOutputStream dos = null;
	ByteBuffer byteBuffer = null;
	/**
	 * Status read in onCreate; when it is non-zero, InitRequestHandler registers without the union
	 * check.
	 */
	static int fans;

	/**
	 * Loop flags for the reader and writer threads. Setting one to true stops that thread;
	 * PushHandler clears both before it starts new threads.
	 */
	public boolean mReadIsExit = false;
	public boolean mWriteIsExit = false;
	/**
	 * Message that WriteRunnable is currently writing.
	 */
	PushServiceProto.PushMessage curSendData;
	/**
	 * Scratch stream that ReadRunnable uses to assemble each frame; result holds the last
	 * assembled frame.
	 */
	ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	byte[] result;
	/**
	 * MyRoomInfo entries of the current union, replaced by GetJoinedRoomListTask. It is null until
	 * that task completes, and resolveObject and the room lookups below read it.
	 */
	LinkedList roomlist;
	static ThreadPoolManager pushThread = ThreadPoolManager.getInstance();
	public static InitRequestHandler initRequestHandler;

	static SocketChannel mSocket = null;
	/**
	 * Set by resolveObject after a valid INIT_CONN_REPLY, and cleared when either I/O thread fails
	 * or the service is destroyed.
	 */
	static boolean isConnected = false;

	public Handler handler = new PushHandler(this);
	/**
	 * Room ids taken from roomlist in order; getTables turns them into table names.
	 */
	List roomIds = new ArrayList();
	/**
	 * Room id to access token; showNotification puts it into the chat screen intent.
	 */
	Map tokenforRoom = new HashMap();

	/**
	 * 4096-byte read buffer that readData reuses for every chunk.
	 */
	ByteBuffer buf = ByteBuffer.allocate(4096);
	Selector selector = null;

	/**
	 * init is an empty hook called from the constructor, before onCreate has set ctx, so an
	 * override must not rely on it.
	 */
	public PushMsgService() {
		init();
	}

	protected void init(){

	}

	/**
	 * Returns true only when a context is given and an active network reports itself as available.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	private Context getAppCtx() {
		return this.getApplicationContext();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static PushManager pushManager;

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.logDebug(TAG, "PushMsgService onCreate");
		ctx = this;
		ServiceKeeper.keepAlive(PushMsgService.this, PushMsgService.class, 120);
		account = AccountManager.getAccount(this);
		fans = FansGroupHelper.getFansStatus(this.getAppCtx());
		initRequestHandler = new InitRequestHandler(this);
		readThread = new Thread(new ReadRunnable(this));
		writeThread = new Thread(new WriteRunnable(this));
	}

	@Override
	public void onDestroy() {
		// Cancels the restart alarm first, then sets both exit flags and closes the socket.
		stop();
		mWriteIsExit = true;
		mReadIsExit = true;
		isConnected = false;
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mSocket = null;
		}
		// Clearing the registration address makes the next update fetch it again through
		// getChatConfig.
		SOCKET_REGIST_IP = null;
		SOCKET_REGIST_PORT = 0;
		// An interrupt wakes a reader blocked in select and a writer blocked in take; each then
		// sees its exit flag, or in the writer's case the catch sets it.
		if (readThread != null && readThread.isAlive()) {
			readThread.interrupt();
		}
		if (writeThread != null && writeThread.isAlive()) {
			writeThread.interrupt();
		}
		Logger.logDebug(TAG, "PushMsgService onDestroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.logDebug(TAG, "PushMsgService onStart");
		update();
		if (updateCycles != -1) {
			updateCycles--;
			if (updateCycles <= 0) {
				PushMsgService.this.stopSelf();
				return START_NOT_STICKY;
			}
		}
		// A null intent, as on a sticky restart, means no alarm is set for this start.
		if (intent != null && this != null) {
			// The PendingIntent is kept in a field so that stop can cancel the most recent one.
			pendingIntent = PendingIntent.getService(this, 0, intent, 0);
			now = System.currentTimeMillis();
			if (am == null) {
				am = (AlarmManager) getSystemService(ALARM_SERVICE);
			}
			am.set(AlarmManager.RTC_WAKEUP, now + updateMilis, pendingIntent);
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * Nothing happens without a network. If connected with both reply tokens, it refreshes the
	 * heartbeat and subscription; if connected but a token is missing, it registers again. If not
	 * connected but an account exists, it registers directly when the registration address is
	 * known; otherwise it fetches that address and loads the joined rooms.
	 */
	protected void update() {
		Logger.logDebug(TAG, "update");
		if (isNetworkConnected(this)) {
			if (isConnected) {
				// 长连接成功，向长连接中发送心跳、更新订阅数据
				if (pushThread == null) {
					pushThread = ThreadPoolManager.getInstance();
				}
				if (heartToken != null && updateSubToken != null) {
					Logger.logDebug(TAG, "isConnected HeartBeatRunnable");
					pushThread.addTask(new HeartBeatRunnable(this));
					pushThread.addTask(new UpdataSubRunnable(this));
				} else {
					// token缺失，重新申请push的服务器和token
					Logger.logDebug(TAG, "isConnected RegistRunnable");
					pushThread.addTask(new RegistRunnable(this));
				}
			} else {
				account = AccountManager.getAccount(this);
				if (account != null) {

					if (SOCKET_REGIST_IP != null && SOCKET_REGIST_PORT != 0) {
						if (pushThread == null) {
							pushThread = ThreadPoolManager.getInstance();
						}
						pushThread.addTask(new RegistRunnable(this));
						Logger.logDebug(TAG, "isConnected no RegistRunnable");
					} else {
						// 获取粉丝团资格
						if (initRequestHandler == null) {
							initRequestHandler = new InitRequestHandler(this);
						}
						Logger.logDebug(TAG, "isConnected no getChatInfo");
						UnionApi.getChatConfig(initRequestHandler);
						// The channel must be set before getJoinedRoomList, because its task
						// builds the gRPC stub from it.
						channel = ChannelSvc.getInstance().getChannel();
						getJoinedRoomList();

					}

				} else {
					Logger.logDebug(TAG, "isConnected no account is null");
				}
			}
		}

	}

	private void getJoinedRoomList() {

		Map<String, String> params = new HashMap<String, String>();
		// account.b is passed as the "userid" value, which the task parses as a long.
		params.put("userid", String.valueOf(account.b));

		new GetJoinedRoomListTask(this).execute(params);
	}

	/**
	 * Takes effect at the next onStartCommand, when the alarm is scheduled.
	 */
	public void setUpdateMilis(long updateMilis) {
		this.updateMilis = updateMilis;
	}

	public void setUpdateCycles(int updateCycles) {
		this.updateCycles = updateCycles;
	}

	/**
	 * Cancels the pending restart alarm. Clearing am makes the next onStartCommand fetch
	 * AlarmManager again, and calling stop twice is harmless.
	 */
	public void stop() {
		if (null != am) {
			am.cancel(pendingIntent);
			am = null;
		}
	}

	/**
	 * Decodes one frame as a PushMessage and dispatches on its type. Any parse or runtime failure
	 * is logged and swallowed, so one bad frame does not end the reader thread that calls this.
	 */
	public void resolveObject(byte[] mess) {

		PushServiceProto.PushMessage pushMsg;

		try {
			pushMsg = PushServiceProto.PushMessage.parseFrom(mess);
			PushServiceProto.MessageType type = pushMsg.getType();

			// An INIT_CONN_REPLY with a push token completes the session. It queues a heartbeat
			// and a subscription update using that token, and only then marks the service
			// connected. An empty token leaves isConnected false.
			if (type.getNumber() == PushServiceProto.MessageType.INIT_CONN_REPLY
					.getNumber()) {
				Logger.logDebug(TAG, "push初始化连接成功 ：INIT_CONN_REPLY");
				PushServiceProto.InitConnectReplyBody initConnReplyBody = PushServiceProto.InitConnectReplyBody
						.parseFrom(pushMsg.getMessageBody());
				if (initConnReplyBody != null
						&& !TextUtils.isEmpty(initConnReplyBody
								.getPushToken())) {

					pushToken = initConnReplyBody.getPushToken();
					PushServiceProto.PushMessage.Builder heartbeatPushMsg = PushServiceProto.PushMessage
							.newBuilder();
					heartbeatPushMsg.setPackageName(ctx.getPackageName());
					heartbeatPushMsg
							.setType(PushServiceProto.MessageType.HEARTBEAT_REQUEST);
					PushServiceProto.HeartbeatRequestBody.Builder heartbeatBody = PushServiceProto.HeartbeatRequestBody
							.newBuilder();
					heartbeatBody.setDeviceId(DeviceInfo.getDeviceId(ctx));
					heartbeatBody.setPushToken(pushToken);
					heartbeatPushMsg.setMessageBody(heartbeatBody.build()
							.toByteString());
					sendData(heartbeatPushMsg.build());

					PushServiceProto.PushMessage.Builder updataSubscriptionPushMsg = PushServiceProto.PushMessage
							.newBuilder();
					updataSubscriptionPushMsg.setPackageName(ctx
							.getPackageName());
					updataSubscriptionPushMsg
							.setType(PushServiceProto.MessageType.UPDATE_SUBSCRIPTION_REQUEST);
					PushServiceProto.UpdataSubscriptionRequestBody.Builder updataSubscriptionBody = PushServiceProto.UpdataSubscriptionRequestBody
							.newBuilder();
					// account.b must be numeric; otherwise parseLong throws before isConnected is
					// set, and the session stays unmarked.
					updataSubscriptionBody.setUserId(Long
							.parseLong(account.b));
					updataSubscriptionBody.setPushToken(pushToken);
					updataSubscriptionPushMsg
							.setMessageBody(updataSubscriptionBody.build()
									.toByteString());
					sendData(updataSubscriptionPushMsg.build());
					isConnected = true;
				}
			} else if (type.name().equals(
					PushServiceProto.MessageType.HEARTBEAT_REPLY.name())) {
				Logger.logDebug(TAG, "push 心跳 成功 ：HEARTBEAT_REPLY");
				PushServiceProto.HeartbeatReplyBody heartbeatReplyBody = PushServiceProto.HeartbeatReplyBody
						.parseFrom(pushMsg.getMessageBody());
				if (heartbeatReplyBody != null
						&& !TextUtils.isEmpty(heartbeatReplyBody
								.getPushToken())) {
					// Only a non-empty token replaces heartToken, so an empty reply keeps the
					// previous one.
					heartToken = heartbeatReplyBody.getPushToken();
				}
			} else if (type.name().equals(
					PushServiceProto.MessageType.UPDATE_SUBSCRIPTION_REPLY
							.name())) {
				Logger.logDebug(TAG, "push 心跳 成功 ：UPDATE_SUBSCRIPTION_REPLY");
				PushServiceProto.UpdateSubscriptionReplyBody updateSubscriptionReplyBody = PushServiceProto.UpdateSubscriptionReplyBody
						.parseFrom(pushMsg.getMessageBody());
				if (updateSubscriptionReplyBody != null
						&& !TextUtils.isEmpty(updateSubscriptionReplyBody
								.getPushToken())) {
					// As with heartbeats, an empty token keeps the previous updateSubToken.
					updateSubToken = updateSubscriptionReplyBody.getPushToken();
				}
			} else if (type.name().equals(
					PushServiceProto.MessageType.UNIONCHAT_NEWMSG.name())) {
				Logger.logDebug(TAG, "收到push消息成功 ：UNIONCHAT_NEWMSG");
				GameUnionChatProto.Chat chat = GameUnionChatProto.Chat
						.parseFrom(pushMsg.getMessageBody().toByteArray());

				String roomName = null;
				String token = null;
				int appid = -1;
				int roomStatus = 0;
				int roomType = 0;
				// Looks the room up in roomlist to fill the last-message record. With no match,
				// roomName stays null, appid stays -1, and status and type stay 0. roomlist must
				// already be loaded.
				for (int i = 0; i < roomlist.size(); i++) {
					if (((GameUnionChatProto.MyRoomInfo) roomlist.get(i))
							.getRoom().getRoomId().equals(chat.getRoomId())) {
						roomName = ((GameUnionChatProto.MyRoomInfo) roomlist
								.get(i)).getRoom().getRoomName();
						token = ((GameUnionChatProto.MyRoomInfo) roomlist
								.get(i)).getAccessToken();
						appid = ((GameUnionChatProto.MyRoomInfo) roomlist.get(i)).getRoom().getAppId();
						roomStatus = ((GameUnionChatProto.MyRoomInfo) roomlist.get(i)).getRoom().getStatusValue();
						roomType = ((GameUnionChatProto.MyRoomInfo) roomlist.get(i)).getRoom().getTypeValue();
						break;
					}
				}
				// The token field is written as "0" when empty, so the "::"-joined record keeps a
				// value in that position.
				if (TextUtils.isEmpty(token)) {
					token = "0";
				}
				// 存储该房间的最后一条消息
				AppUtils.writeInternalFile(ctx,
						"room_" + chat.getRoomId() + "_lastmsg",
						(chat.getRoomId() + "::" + chat.getContentTypeValue()
								+ "::" + chat.getContent() + "::"
								+ chat.getCreateTime() + "::"
								+ chat.getChatId() + "::" + roomName + "::"
								+ token + "::" + appid + "::"
								+ chat.getNickname() + "::" + chat.getUserId() + "::" + roomStatus + "::" + roomType));

				// Messages from the current user only update the last-message record. Other
				// messages also raise the per-room unread count, stored in a file named by the
				// room id, and the total in "msgnum". For example, a per-room "3" and a total "7"
				// become "4" and "8".
				if (chat.getUserId() != Long
						.parseLong(account.b)) {
					String msgNum = AppUtils.readInternalFile(ctx,
							chat.getRoomId());
					int num = 0;
					if (!TextUtils.isEmpty(msgNum)) {
						num = Integer.parseInt(msgNum);
					}
					num += 1;
					AppUtils.writeInternalFile(ctx, chat.getRoomId(), "" + num);
					String totalnum = AppUtils.readInternalFile(ctx, "msgnum");
					int total = 0;
					if (!TextUtils.isEmpty(totalnum)) {
						total = Integer.parseInt(totalnum);
					}
					total += 1;
					AppUtils.writeInternalFile(ctx, "msgnum", total + "");

					// While the app is in front, a broadcast is sent in place of a notification
					// and the method returns early.
					if (isRunningForeground(ctx)) {
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction(AppConfig.noticePushAction
								+ AppUtils.getChannelSuffix(ctx));
						broadcastIntent.putExtra("roomid", chat.getRoomId());
						broadcastIntent.putExtra("content", chat.getContent());
						broadcastIntent.putExtra("type",
								chat.getContentTypeValue());
						broadcastIntent.putExtra("time",
								chat.getCreateTime());
						ctx.sendBroadcast(broadcastIntent);
						return;
					}
					showNotification(ctx, chat);
				}

			} else if (type.name().equals(PushServiceProto.MessageType.UNION_ANNOUNCEMENT.name())){
				Logger.logDebug(TAG, "收到push消息成功 ：UNION_ANNOUNCEMENT");
				GameunionNotifications.NotificationBody notificationBody = GameunionNotifications.NotificationBody
						.parseFrom(pushMsg.getMessageBody().toByteArray());
				// Only body types 0 and 2 are handled; any other value is ignored.
				switch (notificationBody.getTypeValue()) {
					case 0:
						Logger.logDebug(TAG, "NORMAL_ANNOUNCEMENT_VALUE");
						GameunionNotifications.UnionNormalAnnouncementBody unionNormalAnnouncementBody = GameunionNotifications.UnionNormalAnnouncementBody.parseFrom(notificationBody.getBody());
						String announceContent = unionNormalAnnouncementBody.getContent();
						// Normal announcements are stored and shown only when their union id
						// equals the channel suffix; the public branch below skips this check.
						if (unionNormalAnnouncementBody.getUnionId() == Integer.parseInt(AppUtils.getChannelSuffix(ctx))){
							// UserInfo carries the announcement record: name holds the account
							// value, avatar a fixed label, email "1" here and "2" for public
							// announcements, phone the receive time in ms, and address the text.
							UserInfo userInfo = new UserInfo();
							userInfo.setName("" + AccountManager.getAccount(ctx).b);
							userInfo.setAvatar("公告");
							userInfo.setEmail("1");
							userInfo.setPhone(System.currentTimeMillis() + "");
							userInfo.setAddress(announceContent);
							String channelSufix = AppUtils.getChannelSuffix(ctx);
							ChatDbManager.insertPublic(DatabaseUtil.getInstance(ctx), channelSufix, userInfo);

							if (isRunningForeground(ctx)){
								Intent broadcastIntent = new Intent();
								broadcastIntent.setAction(AppConfig.announcePushAction
										+ AppUtils.getChannelSuffix(ctx));
								broadcastIntent.putExtra("gonggao", announceContent);
								String activityName = getTopActivityName(ctx);
								// Only the simple class name is sent; for example
								// "a.b.MainActivity" becomes "MainActivity". isRunningForeground
								// has just required a non-null top activity name.
								String[] result = activityName.split("\\.");
								if (result != null && result.length > 0) {
									activityName = result[result.length - 1];
									broadcastIntent.putExtra("activityName", activityName);
								}
								ctx.sendBroadcast(broadcastIntent);
								Logger.logDebug(TAG, "isRunningForeground true sendBroadcast");

								Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								Ringtone r = RingtoneManager.getRingtone(ctx.getApplicationContext(), notification);
								r.play();
							} else {
								// In the background the announcement opens the announcement screen
								// through a notification, and the ringtone is not played directly.
								Intent intent = new Intent(ctx,
										GHGonggaoActivity.class);
								intent.putExtra("type", "1");
								intent.putExtra("from", "push");
								PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								showNormalNotification(ctx, announceContent, pIntent);
								Logger.logDebug(TAG, "isRunningForeground false sendBroadcast");
							}
						}
						break;
					case 2:
						Logger.logDebug(TAG, "PUBLIC_ANNOUNCEMENT_VALUE");
						GameunionNotifications.UnionPublicAnnouncementBody unionPublicAnnouncementBody = GameunionNotifications.UnionPublicAnnouncementBody.parseFrom(notificationBody.getBody());
						String broadcastContent = unionPublicAnnouncementBody.getContent();

						UserInfo userInfo = new UserInfo();
						userInfo.setName("" + AccountManager.getAccount(ctx).b);
						userInfo.setAvatar("公告");
						userInfo.setEmail("2");
						userInfo.setPhone(System.currentTimeMillis() + "");
						userInfo.setAddress(broadcastContent);
						String channelSufix = AppUtils.getChannelSuffix(ctx);
						ChatDbManager.insertPublic(DatabaseUtil.getInstance(ctx), channelSufix, userInfo);

						if (isRunningForeground(ctx)){
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction(AppConfig.broadcastPushAction
						 			+ AppUtils.getChannelSuffix(ctx));
							broadcastIntent.putExtra("guangbo", broadcastContent);
							ctx.sendBroadcast(broadcastIntent);

							Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							Ringtone r = RingtoneManager.getRingtone(ctx.getApplicationContext(), notification);
							r.play();
						} else {
							Intent hIntent = MainActivity.createIntent(ctx);
							hIntent.putExtra("from", "push");
							hIntent.putExtra("guangbo", broadcastContent);
							PendingIntent hPIntent = PendingIntent.getActivity(ctx, 0, hIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							showPublicNotification(ctx, broadcastContent, hPIntent);
						}
						break;
				}
			}else if (type.name().equals(
					PushServiceProto.MessageType.UNRECOGNIZED.name())) {
				Logger.logDebug(TAG, "push ：UNRECOGNIZED");
			} else if (type.name().equals(
					PushServiceProto.MessageType.PLAINTEXT.name())) {
				Logger.logDebug(TAG, "push ：PLAINTEXT");
			}
		} catch (Exception e) {
			Logger.logDebug(TAG, "resolveObject is failed\n"
					+ e.getLocalizedMessage());
		}

	}

	/**
	 * Keeps rooms that have a non-empty id and whose union id, as a string, equals the channel
	 * suffix. For each kept room with type value 1, a RoomInfo copy goes to DataManager as the
	 * primary config; if there are several, the last one wins.
	 */
	final List getRealRooms(List rooms, Context ctx){
		// 只保留属于当前公会的房间
		List rList = new ArrayList();
		for(int i = 0 ; i < rooms.size() ; i++){
			if ( !TextUtils.isEmpty(((MyRoomInfo)rooms.get(i)).getRoom().getRoomId())
					&& AppUtils.getChannelSuffix(ctx).equals(
					String.valueOf(((MyRoomInfo)rooms.get(i)).getRoom().getUnionId()))){
				rList.add(rooms.get(i));
				if(((MyRoomInfo)rooms.get(i)).getRoom().getTypeValue() == 1){
					RoomInfo roomInfo = new RoomInfo();
					roomInfo.setAccessToken(((MyRoomInfo)rooms.get(i)).getAccessToken());
					roomInfo.setRoomId(((MyRoomInfo)rooms.get(i)).getRoom().getRoomId());
					roomInfo.setRoomName(((MyRoomInfo) rooms.get(i)).getRoom().getRoomName());
					roomInfo.setStatus(((MyRoomInfo) rooms.get(i)).getRoom().getStatusValue());
					roomInfo.setType(((MyRoomInfo) rooms.get(i)).getRoom().getTypeValue());
					roomInfo.setAppId(((MyRoomInfo) rooms.get(i)).getRoom().getAppId());
					DataManager.getInstance().setPrimaryConfig(roomInfo);
				}
			}
		}
		return rList;
	}

	/**
	 * Maps each room id to its access token; a repeated id keeps the token of the later entry.
	 */
	final Map getTokensByRoom(List rooms){
		Map map = new HashMap();
		for(int i = 0 ; i < rooms.size() ; i++){
			Logger.logDebug("PushMsgService", ((MyRoomInfo)rooms.get(i)).getRoom().getRoomId());
			map.put(((MyRoomInfo)rooms.get(i)).getRoom().getRoomId(), ((MyRoomInfo)rooms.get(i)).getAccessToken());
		}
		return map;
	}

	/**
	 * Returns false and drops the message when no queue exists yet. The queue that PushHandler
	 * creates has no capacity bound, so add does not fail for size.
	 */
	public boolean sendData(PushServiceProto.PushMessage pushMsg) {
		if (mSendQueue == null) {
			return false;
		}
		synchronized(mSendQueue){
			mSendQueue.add(pushMsg);
			return true;
		}
	}

	/**
	 * Rebuilds roomIds from roomlist in order, skipping empty ids; roomlist must be set first.
	 */
	public void setRoomIds(){
		roomIds.clear();
		for(int i = 0 ; i < roomlist.size() ; i++){
			if ( !TextUtils.isEmpty(((MyRoomInfo)roomlist.get(i)).getRoom().getRoomId())){
				roomIds.add(((MyRoomInfo)roomlist.get(i)).getRoom().getRoomId());
			}
		}
	}

	/**
	 * Table names are "T" + channel suffix + "_" + room id; for example, suffix 12 and room "r1"
	 * give "T12_r1".
	 */
	public List getTables(List roomIds, Context ctx){
		List in = new ArrayList();
		for(int i = 0 ; i < roomIds.size() ; i ++){
			in.add("T" + AppUtils.getChannelSuffix(ctx) + "_" + (String)roomIds.get(i));
		}
		return in;
	}

	/**
	 * Uses the room id's hashCode both as the notification id and as the PendingIntent request
	 * code. A newer message in the same room therefore replaces the earlier notification and its
	 * intent extras. The title falls back to the app name when the room is unknown.
	 */
	public void showNotification(Context context, GameUnionChatProto.Chat chat) {
		NotificationManager mn = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification n = new Notification();
		n.icon = R.drawable.ic_launcher;
		n.tickerText = "您有新短消息，请注意查收！";
		n.when = System.currentTimeMillis();

		String title = getRoomName(chat.getRoomId());
		if (TextUtils.isEmpty(title)){
			title = context.getString(R.string.app_name);
		}
		// This reads the same per-room file that resolveObject uses for the unread count, so the
		// bracketed text shows that count.
		String fromusername = AppUtils.readInternalFile(context, chat.getRoomId());
		Intent intent = new Intent(context, RoomActivity.class);
		// roomInfo is null when the room is not in roomlist; the extras below need a match.
		GameUnionChatProto.RoomInfo roomInfo = getRoomInfoById(chat.getRoomId());

	    intent.putExtra("roomName",roomInfo.getRoomName());
        intent.putExtra("roomId",roomInfo.getRoomId());
        intent.putExtra("roomstatus",""+roomInfo.getStatusValue());
        intent.putExtra("token", (String) tokenforRoom.get(roomInfo.getRoomId()));
        intent.putExtra("type", roomInfo.getTypeValue());
        intent.putExtra("appid", roomInfo.getAppId());
		intent.putExtra("from","push");
		PendingIntent pIntent = PendingIntent.getActivity(context, chat.getRoomId().hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		// Content type 0 shows the text, and types 1 and 2 show fixed placeholders. Any other type
		// leaves the notification without event info.
		if(chat.getContentTypeValue() == 0){
			n.setLatestEventInfo(context, title, " [" + fromusername + "] " + chat.getContent(), pIntent);
		}else if(chat.getContentTypeValue() == 1){
			n.setLatestEventInfo(context, title, " [" + fromusername + "] " + "[图片]", pIntent);
		}else if(chat.getContentTypeValue() == 2){
			n.setLatestEventInfo(context, title, " [" + fromusername + "] " + "[语音]", pIntent);
		}
		// The notification's number is the total unread count from "msgnum".
		String msgNum = AppUtils.readInternalFile(context, "msgnum");
		if(!(msgNum == null || "".equals(msgNum))){
			n.number = Integer.parseInt(msgNum);
		}
		
		// Sound is enabled only when no "<roomId>flag" preference is set for the room.
		if(TextUtils.isEmpty(PrefsHelper.getConfigValue(context, chat.getRoomId() + "flag"))){
			n.defaults = Notification.DEFAULT_SOUND;
		}
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		mn.notify(chat.getRoomId().hashCode(), n);
	}
	
	/**
	 * Reads the top activity of the first running task, and returns null when the list is empty.
	 * On newer platforms getRunningTasks reports only the caller's own tasks.
	 */
	public String getTopActivityName(Context context) {
        String topActivityClassName = null;  
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        RunningTaskInfo taskInfo = null;
        if(runningTaskInfos != null && !runningTaskInfos.isEmpty()){
            taskInfo = runningTaskInfos.get(0);
            ComponentName componentName = taskInfo.topActivity;
            topActivityClassName = componentName.getClassName();
        }
        return topActivityClassName;
    }
	
	public String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * Treats the app as in front when the top activity's class name starts with the fixed package
	 * prefix; a null name gives false.
	 */
	public boolean isRunningForeground(Context context) {
		String packageName = getPackageName(context);
		String topActivityClassName = getTopActivityName(context);
		System.out.println("packageName=" + packageName + ",topActivityClassName="+ topActivityClassName);
		if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith("com.qihoo.lightqhsociaty")) {
			return true;
		}else{
			return false;
		}
	}	
	
	/**
	 * Linear search of roomlist by id; the first match wins, and the result is null when the id is
	 * absent.
	 */
	private GameUnionChatProto.RoomInfo getRoomInfoById(String roomId){
		GameUnionChatProto.RoomInfo roomInfo = null;
		for(int i = 0 ; i < roomlist.size() ; i ++){
			if(((MyRoomInfo)roomlist.get(i)).getRoom().getRoomId().equals(roomId)){
				roomInfo = ((MyRoomInfo)roomlist.get(i)).getRoom();
				break;
			}
		}
		
		return roomInfo;
	}
	
	private String getRoomName(String roomId){
		String roomName = null;
		for(int i = 0 ; i < roomlist.size() ; i ++){
			if(((MyRoomInfo)roomlist.get(i)).getRoom().getRoomId().equals(roomId)){
				roomName = ((MyRoomInfo)roomlist.get(i)).getRoom().getRoomName();
				break;
			}
		}
		
		return roomName;
	}

	/**
	 * Opens a blocking SocketChannel and connects synchronously. On IOException it returns null,
	 * so callers must check; unchecked exceptions from connect reach the caller.
	 */
	final SocketChannel createSocket(String ip, int port){
		SocketChannel socket = null;
		try {
			socket = SocketChannel.open();
			socket.connect(new InetSocketAddress(ip, port));
		}catch (IOException ioe){
			ioe.printStackTrace();
			socket = null;
		}
		return socket;
	}

	/**
	 * Drains the non-blocking socket into one array. It reads until read returns 0 (nothing more
	 * now) or -1 (end of stream), so one call can return part of a frame or several frames. The
	 * result is an empty array when nothing was available and null after an IOException.
	 */
	final byte[] readData(){

		byte[] data = null;
		try{
			buf.clear();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len = 0;
			while ( (len = mSocket.read(buf) ) > 0) {
				Logger.logDebug("PushMsgService", "len=" + len);
				baos.write(buf.array(), 0, len);
				buf.clear();
			}
			baos.flush();
			return baos.toByteArray();
		}catch (IOException ioe){
			Logger.logDebug("PushMsgService", "readData IOException=" + ioe.getLocalizedMessage());
			ioe.printStackTrace();
		}
		return data;
	}

	/**
	 * Polls available until it is non-zero, then makes a single read of that size. That read can
	 * fill fewer bytes than the array holds.
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		int buffCount = 0;
		while (buffCount == 0) {
			buffCount = inStream.available();
		}
		byte[] b = new byte[buffCount];
		inStream.read(b);
		return b;
	}

	private void showNormalNotification(Context context, String content, PendingIntent pIntent) {
		NotificationManager mn = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification n = new Notification();
		n.icon = R.drawable.ic_launcher;
		n.tickerText = "您有新短消息，请注意查收！";
		n.when = System.currentTimeMillis();

		n.setLatestEventInfo(context, context.getString(R.string.app_name), " [公告] "+ content, pIntent);
		n.number = 1;
		n.defaults = Notification.DEFAULT_SOUND;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		int groupIdInt = Integer.parseInt(AppUtils.getChannelSuffix(context));
		// Notification ids are the channel suffix plus 10001 for normal announcements and plus
		// 10000 for public ones. Each union therefore has one of each kind, and a newer one
		// replaces the older; for example, suffix 5 gives 10006 and 10005.
		int notifyId = groupIdInt + 10001;
		mn.notify(notifyId, n);
	}

	private void showPublicNotification(Context context, String content, PendingIntent pIntent) {
		NotificationManager mn = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification n = new Notification();
		n.icon = R.drawable.ic_launcher;
		n.tickerText = "您有新短消息，请注意查收！";
		n.when = System.currentTimeMillis();

		n.setLatestEventInfo(context, context.getString(R.string.app_name), " "+ content, pIntent);
		n.number = 1;
		n.defaults = Notification.DEFAULT_SOUND;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		int groupIdInt = Integer.parseInt(AppUtils.getChannelSuffix(context));
		int notifyId = groupIdInt + 10000;
		mn.notify(notifyId, n);
	}

}
