/*
 * Runs one chat room screen: it reads the room's identity and the caller's token from the
 * launching intent, loads stored messages into a pull-to-refresh list, and lets the user send
 * text, emoji, album or cropped pictures, and recorded voice clips. Every outgoing message takes
 * the same path: a ChatMessage is built with the current time in seconds and the account's display
 * name, written to the local chat database, appended to messages, time labels are recomputed, the
 * shared adapter is refreshed or created, and then a background task is started. Results come back
 * over the event bus to the @Subscribe methods; the bus is registered in initData and unregistered
 * in onDestroy. Input mode is kept in a set of flags (voiceMode, emojiPanelShown, morePanelShown,
 * keyboardShown) that onClick keeps in step with the visibility of the matching views.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.gl.lightqhsociaty_13268.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo.lightqhsociaty.chat.ChatMessage;
import com.qihoo.lightqhsociaty.chat.ChatMsgViewAdapter;
import com.qihoo.lightqhsociaty.chat.VoiceRecorder;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.Logger;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import io.grpc.ManagedChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renrira.gameunion.chatservice.BusProvider;
import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.MsgListSvc;
import net.renrira.gameunion.chatservice.ServiceManager;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

/**
 * Clicks from the views wired in bindListeners all arrive in onClick, while the emoji picker
 * callbacks edit inputEdit directly.
 */
public class RoomActivity extends BaseAnnouncementActivity implements
		ResponseCallback, EmojiconsFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

	private InputMethodManager inputMethodManager;
	private FrameLayout emojiconsLayout;
	/**
	 * Changed only by showEmojiPanel and hideEmojiPanel in this class, so the bt_keyboard case can
	 * toggle the grid on this flag alone.
	 */
	boolean emojiPanelShown;
	/**
	 * True while the press-to-talk button replaces the text field; the bt_voice case picks the
	 * opposite mode from this value.
	 */
	boolean voiceMode;

	/** 是否显示更多面板 */
	boolean morePanelShown = false;
	/**
	 * Read by the send button case: when true the button sends the typed text, otherwise it opens
	 * or closes the more panel.
	 */
	boolean keyboardShown = false;

	RelativeLayout morePanel;
	Button sendButton;
	private Button voiceToggleButton;
	Button emojiButton;
	private EmojiconEditText inputEdit;
	Button pressToTalkButton;
	LinearLayout chatPopupLayout;
	RelativeLayout speakLayout;
	RelativeLayout cancelLayout;
	PullToRefreshListView messageList;
	private ImageView soundLevel1View;
	private ImageView soundLevel2View;
	private ImageView soundLevel3View;
	private ImageView cameraButton;
	private ImageView pictureButton;
	private ImageView redPacketButton;
	private ImageView otherButton;
	CustomTitle titleBar;
	String token;
	/**
	 * Taken from ChannelSvc in initData and handed to every ChatMsgViewAdapter built in this
	 * class.
	 */
	ManagedChannel channel;
	String roomName;
	/**
	 * The adapter holds this same list, so each change here is followed by markTimeVisibility and
	 * then notifyDataSetChanged or a new adapter.
	 */
	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	ChatMsgViewAdapter adapter;
	/**
	 * sendVoiceMessage stores this path as the message content, and stopRecording opens the same
	 * file with MediaPlayer.
	 */
	String voicePath;
	String roomId;
	private int appId;
	int roomType;
	private String roomStatus;

	/**
	 * Request codes are matched in onActivityResult; only the album and crop codes lead to a sent
	 * message.
	 */
	private static final int REQUESTCODE_PHOTO = 3020;
	private static final int REQUESTCODE_ALBUM = 3021;
	private static final int REQUESTCODE_PHOTO_CROP = 3023;
	/**
	 * Holds the last bitmap passed to sendImageMessage.
	 */
	Bitmap sentBitmap;
	VoiceRecorder voiceRecorder;
	private Thread recordThread;
	List historyList = new ArrayList();
	/** origin of the launch, e.g. "push" */
	String fromSource = null;

	int pageSize = 20;
	int offset = 0;
	boolean isCreator = false;
	boolean isAdmin = false;
	/**
	 * The shortest clip accepted, in the same units as voiceDuration; stopRecording rejects
	 * anything shorter with a toast.
	 */
	private static int minVoiceDuration = 1;
	static int voiceTimeLimit = 60;
	static int recordStateIdle = 0;
	static int recordStateRecording = 1;
	static int recordStateSending = 2;
	/**
	 * Static, so it is shared by every instance of this class. It moves from idle to recording in
	 * startRecording, then to sending in stopRecording, and back to idle when a clip is too short.
	 */
	static int recordState = recordStateIdle;
	Handler handler = new RoomHandler(this);
	List adminIds = new ArrayList();
	/**
	 * Static values that stopRecording and updateSoundLevelIcon read; stopRecording resets
	 * soundLevel to 0 when a recording ends.
	 */
	static float voiceDuration = 0.0f;
	static double soundLevel = 0;
	private int pendingImageSource;
	/**
	 * Replaced by each send method, so it always refers to the most recently queued outgoing
	 * message.
	 */
	ChatMessage pendingMessage;
	private static final int SOURCE_IMG_GALLERY = 1;
	private static final int SOURCE_IMG_CAMERA = 2;
	int pageIndex = 1;

	private void openCamera() {
		// The source is recorded before the camera app is launched, so the pending picture can be
		// matched to where it came from.
		pendingImageSource = SOURCE_IMG_CAMERA;
		AppUtils.openCamera(this);
	};

	private void openGallery() {
		pendingImageSource = SOURCE_IMG_GALLERY;
		AppUtils.openGallery(this);
	};

	/**
	 * Passes the account's user id and display name to UserInfoTask. The display name is the
	 * nickname, or the user name when the nickname is null or empty; the same fallback is repeated
	 * in requestChatSync, sendTextToServer and all three send methods.
	 */
	private void requestUserInfo() {
		Map map = new HashMap();
		map.put("userid", AccountManager.getAccount(this).userId);
		if (AccountManager.getAccount(this).getNickname() == null
				|| "".equals(AccountManager.getAccount(this).getNickname()))
			map.put("nickname", AccountManager.getAccount(this).getUserName());
		else
			map.put("nickname", AccountManager.getAccount(this).getNickname());
		UserInfoTask task = new UserInfoTask(this);
		task.execute(new Map[] { map });
	}

	/**
	 * Builds the same map as requestUserInfo but hands it to RoomMembersTask; sendVoiceMessage
	 * calls this after a clip is queued.
	 */
	private void requestChatSync() {
		Map map = new HashMap();
		map.put("userid", AccountManager.getAccount(this).userId);
		if (AccountManager.getAccount(this).getNickname() == null
				|| "".equals(AccountManager.getAccount(this).getNickname()))
			map.put("nickname", AccountManager.getAccount(this).getUserName());
		else
			map.put("nickname", AccountManager.getAccount(this).getNickname());
		RoomMembersTask task = new RoomMembersTask(this);
		task.execute(new Map[] { map });
	}

	/**
	 * Created once per activity and reused by every thread that startRecordThread starts.
	 */
	private Runnable recordRunnable = new RoomVoiceRecordRunnable(this);

	private void openMemberPage() {
		Logger.logDebug("RoomActivity", "gotoMemberActivity...");
		Intent intent = null;
		// With no account, the user is sent to UCActivity's plain intent instead of the member
		// page, so the extras below are never read.
		if (AccountManager.getAccount(this) == null) {
			intent = UCActivity.newPlainIntent(this);
		} else {
			intent = MemberActivity.newIntent(this);
			// The member page receives the room identity this activity got, under the same extra
			// keys that initData reads.
			intent.putExtra("roomName", roomName);
			intent.putExtra("roomId", roomId);
			intent.putExtra("token", token);
			intent.putExtra("roomstatus", roomStatus);
			intent.putExtra("type", roomType);
		}

		startActivity(intent);
	}

	/**
	 * Returns a bare intent; the caller adds the roomId, roomName, token, type, roomstatus, appid
	 * and optional from extras that initData reads.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, RoomActivity.class);
	}

	/** scale bitmap */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		// Uses the larger of the two ratios, so the shorter side ends at 500 px and the aspect
		// ratio is kept. Example: 1000x800 gives rateWidth 0.5 and rateHeight 0.625, so rate is
		// 0.625 and the result is 625x500. Any exception, including one from a null bitmap,
		// returns null.
		try {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			if (bitmapWidth > 500 || bitmapHeight > 500) {
				float rateWidth = 500.0F / (float) bitmapWidth;
				float rateHeight = 500.0F / (float) bitmapHeight;
				float rate = rateWidth;
				if (rateWidth <= rateHeight) {
					rate = rateHeight;
				}
				Matrix matrix = new Matrix();
				matrix.postScale(rate, rate);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
						bitmapHeight, matrix, true);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Queues an image message whose content is the image's URI or path string, with contentType 1
	 * and the bitmap attached for display. After the list is refreshed it calls requestUserInfo.
	 */
	private void sendImageMessage(Bitmap bitmap, String imagePath) {
		sentBitmap = bitmap;
		((ListView) messageList.getRefreshableView())
				.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		pendingMessage = new ChatMessage();
		pendingMessage.setBitmap(bitmap);
		pendingMessage.setContent(imagePath);
		pendingMessage.setRoomId(roomId);
		pendingMessage.setContentType(1);
		// Gets whole seconds by dropping the last three digits of the millisecond string, so
		// 1234567890123 becomes 1234567890. These seconds are the scale markTimeVisibility uses.
		pendingMessage.setCreateTime(Long.parseLong(String.valueOf(new Date().getTime())
				.substring(0,
						String.valueOf(new Date().getTime()).length() - 3)));
		if (AccountManager.getAccount(this).getNickname() == null
				|| "".equals(AccountManager.getAccount(this).getNickname()))
			pendingMessage.setNickname(AccountManager.getAccount(this).getUserName());
		else
			pendingMessage.setNickname(AccountManager.getAccount(this).getNickname());
		pendingMessage.setUserId(Long.parseLong(AccountManager.getAccount(this).userId));
		// Locally queued messages start with sendState -1, while history built by convertChats
		// gets 0.
		pendingMessage.setSendState(-1);
		// The message is stored in the local database before the list shows it.
		ChatDbManager
				.insertChat(DatabaseUtil.getInstance(this), pendingMessage);
		messages.add(pendingMessage);
		RoomActivity.this.markTimeVisibility(messages);
		// No adapter exists yet if no history has loaded, so the first send creates one with the
		// current isCreator, isAdmin and adminIds values.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {

			adapter = new ChatMsgViewAdapter(RoomActivity.this, messages,
					channel, token, roomType, isCreator, isAdmin, adminIds);
			messageList.setAdapter(adapter);
		}

		inputEdit.setText("");
		requestUserInfo();
	}

	/** admin list */
	void updateAdminIds(List members) {
		// Rebuilds adminIds from scratch and stores each id as a string. A role value of 1 marks
		// an admin. isAdmin is only ever set to true here, never back to false, and an adapter
		// sees the flag only when it is constructed.
		adminIds.clear();
		for (int i = 0; i < members.size(); i++) {
			if ((((GameUnionChatProto.UserInfo) members.get(i)).getUserRoleValue()) == 1)
				adminIds.add("" + ((GameUnionChatProto.UserInfo) members.get(i))
						.getUserId());
			// The logged-in account's id is parsed from a string, so a non-numeric id throws
			// NumberFormatException.
			if (((GameUnionChatProto.UserInfo) members.get(i)).getUserId() == Long
					.parseLong(AccountManager.getAccount(this).userId)) {
				if (((GameUnionChatProto.UserInfo) members.get(i)).getUserRoleValue() == 1) {
					isAdmin = true;
				}
			}
		}
	};

	/** convert original java bean to my java bean */
	List convertChats(List result) {
		// Walks the input backwards, so the order is reversed: [c1, c2, c3] becomes [c3, c2, c1].
		// The server content is copied into both content and originalContent. An empty input
		// returns null rather than an empty list, so callers must check for null.
		List rs = new ArrayList();
		for (int i = result.size() - 1; i >= 0; i--) {
			ChatMessage chat = new ChatMessage();
			chat.setChatId(((GameUnionChatProto.Chat) result.get(i)).getChatId());
			chat.setRoomId(((GameUnionChatProto.Chat) result.get(i)).getRoomId());
			chat.setUserId(((GameUnionChatProto.Chat) result.get(i)).getUserId());
			chat.setNickname(((GameUnionChatProto.Chat) result.get(i)).getNickname());
			chat.setCreateTime(((GameUnionChatProto.Chat) result.get(i)).getCreateTime());
			chat.setContentType(((GameUnionChatProto.Chat) result.get(i))
					.getContentTypeValue());
			chat.setContent(((GameUnionChatProto.Chat) result.get(i)).getContent());
			chat.setSendState(0);
			chat.setOriginalContent(((GameUnionChatProto.Chat) result.get(i)).getContent());
			chat.setVoiceDuration(0.0F);
			rs.add(chat);
		}
		if (rs.size() > 0)
			return rs;
		else
			return null;
	}

	/**
	 * Starts SendTextTask with the user id, the raw text and the display name.
	 */
	void sendTextToServer(String content) {
		Map map = new HashMap();
		map.put("userid", AccountManager.getAccount(this).userId);
		map.put("content", content);
		if (AccountManager.getAccount(this).getNickname() == null
				|| "".equals(AccountManager.getAccount(this).getNickname()))
			map.put("nickname", AccountManager.getAccount(this).getUserName());
		else
			map.put("nickname", AccountManager.getAccount(this).getNickname());
		SendTextTask task = new SendTextTask(this);
		task.execute(new Map[] { map });
	};

	/**
	 * Runs a ChatManager task with a single chat id.
	 */
	void loadMessageById(String chatId) {
		new ChatManager(this).execute(new String[] { chatId });
	}

	/** shows the time on a message when more than 3 minutes passed since the last shown time */
	void markTimeVisibility(List chats) {
		// prevTime is the time of the last message whose time was shown, not simply the previous
		// message. With createTime values 1000, 1200, 1250 and 1300 seconds: the first is shown;
		// 200/60 = 3 is hidden; 250/60 = 4 is shown and becomes prevTime; 50/60 = 0 is hidden. An
		// empty list changes nothing.
		long prevTime = 0;
		for (int i = 0; i < chats.size(); i++) {
			ChatMessage chat = (ChatMessage) chats.get(i);
			if (i == 0) {
				prevTime = chat.getCreateTime();
				chat.setShowTime(true);
			} else if (i > 0) {
				// Integer division, so the gap must be at least 240 seconds before the result
				// exceeds 3.
				long exceedTime = (chat.getCreateTime() - prevTime) / 60;
				if (exceedTime > 3) {
					chat.setShowTime(true);
					prevTime = chat.getCreateTime();
				} else
					chat.setShowTime(false);
			}
		}
	}

	final void startRecording(String path) {
		// A call while already recording is ignored, so only one recorder and one polling thread
		// run at a time. The state is set before the recorder and thread start.
		if (recordState != recordStateRecording) {
			voiceRecorder = new VoiceRecorder(path);
			recordState = recordStateRecording;
			voiceRecorder.startRecording();
			RoomActivity.this.startRecordThread();
		}
	}

	/** scale bitmap */
	private Bitmap decodeBitmapFile(String fileName) {
		// Applies the same 500 px rule as scaleBitmap to a decoded file. Only
		// FileNotFoundException is caught here; any other exception goes to the caller, which in
		// onActivityResult sits inside a catch-all.
		Bitmap rs = null;
		try {
			rs = BitmapFactory.decodeStream(new FileInputStream(fileName));
			int bitmapWidth = rs.getWidth();
			int bitmapHeight = rs.getHeight();
			if (bitmapWidth > 500 || bitmapHeight > 500) {
				float rateWidth = 500.0F / (float) bitmapWidth;
				float rateHeight = 500.0F / (float) bitmapHeight;
				float rate = rateWidth;
				if (rateWidth <= rateHeight) {
					rate = rateHeight;
				}
				Matrix matrix = new Matrix();
				matrix.postScale(rate, rate);
				rs = Bitmap.createBitmap(rs, 0, 0, bitmapWidth, bitmapHeight,
						matrix, true);
			}
			return rs;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; cancelled pickers fall through silently.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE_PHOTO:
				try {
					Bitmap bm = (Bitmap) data.getParcelableExtra("data");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The album URI's string form becomes the message content. Any exception is printed
			// and nothing is sent.
			case REQUESTCODE_ALBUM:
				try {
					Uri uri = data.getData();
					Bitmap bm = AppUtils
							.getBitmapFromUri(this, uri);
					sendImageMessage(scaleBitmap(bm), uri.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The cropped picture is read from temp.jpg in AppConfig.headDir and inserted into the
			// media store, and the returned URI string is scanned and used as content. The same
			// file is decoded again at no more than 500 px for display.
			case REQUESTCODE_PHOTO_CROP: {
				try {
					String fname = MediaStore.Images.Media.insertImage(
							getContentResolver(),
							BitmapFactory.decodeStream(new FileInputStream(
									AppConfig.headDir
											+ "temp.jpg")), null, null);
					AppUtils.scanMediaFile(this, fname);
					sendImageMessage(decodeBitmapFile(AppConfig.headDir
							+ "temp.jpg"), fname);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When opened from a push, MainActivity is started first; otherwise the room's current
		// state is posted as a RoomEvent, with roomType turned into a string. In both cases super
		// then finishes this screen.
		if (fromSource != null && "push".equals(fromSource)) {
			startActivity(MainActivity.createIntent(this));
		} else {
			BusProvider.getInstance().post(
					new RoomEvent(this, roomId, roomName, token, appId, ""
							+ roomType, roomStatus));
		}
		super.onBackPressed();
	}

	private void initData() {

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		channel = ChannelSvc.getInstance().getChannel();

		// Registration happens before any task below is started, so results posted later reach the
		// @Subscribe methods.
		BusProvider.getInstance().register(this);
		// Marks the user as creator when the union owner id matches the logged-in account. This
		// assumes an account is present, since getAccount is dereferenced without a null check.
		if (UnionInfo.getInstance().getUserId() == Long
				.parseLong(AccountManager.getAccount(this).userId)) {
			isCreator = true;
		}
		// Each extra is read only when present; otherwise the field keeps its default (0 for
		// roomType and appId, null for the strings).
		if (getIntent() != null && getIntent().hasExtra("type")) {
			roomType = getIntent().getIntExtra("type", 0);
		}
		if (getIntent() != null && getIntent().hasExtra("roomId")) {
			roomId = getIntent().getStringExtra("roomId");
		}
		if (getIntent() != null && getIntent().hasExtra("roomName")) {
			roomName = getIntent().getStringExtra("roomName");
		}
		if (getIntent() != null && getIntent().hasExtra("token")) {
			token = getIntent().getStringExtra("token");
		}
		if (getIntent() != null && getIntent().hasExtra("roomstatus")) {
			roomStatus = getIntent().getStringExtra("roomstatus");
		}
		if (getIntent() != null && getIntent().hasExtra("appid")) {
			appId = getIntent().getIntExtra("appid", 0);
		}
		if (getIntent() != null && getIntent().hasExtra("from")) {
			fromSource = getIntent().getStringExtra("from");
		}
		if (!TextUtils.isEmpty(fromSource) && fromSource.equals("push")) {
			// opened from a push: reset the saved entries for this room and "msg"
			AppUtils.writeInternalFile(this, roomId, "");
			AppUtils.writeInternalFile(this, "msg", "");
		}
		// The room id is registered as the current title in DataManager.
		DataManager.getInstance().setTitle(roomId);
		// Rooms of type 1 skip the RoomInfoTask request.
		if (roomType != 1) {
			Map map = new HashMap();
			map.put("userid", AccountManager.getAccount(this).userId);
			RoomInfoTask userTask = new RoomInfoTask(this);
			userTask.execute(new Map[] { map });
		}
	}

	private void sendTextMessage() {
		((ListView) messageList.getRefreshableView())
				.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		// The text is captured before inputEdit is cleared further down. Empty input sends
		// nothing, and only the transcript mode is changed.
		String message = inputEdit.getText().toString();
		if (message.length() > 0) {
			pendingMessage = new ChatMessage();
			pendingMessage.setContent(message);
			pendingMessage.setRoomId(roomId);
			// Content type 0 marks text, against 1 for images and 2 for voice in the other send
			// methods.
			pendingMessage.setContentType(0);
			pendingMessage.setCreateTime(Long.parseLong(String.valueOf(new Date().getTime())
					.substring(0, String.valueOf(new Date().getTime()).length() - 3)));
			if (AccountManager.getAccount(this).getNickname() == null
					|| "".equals(AccountManager.getAccount(this).getNickname()))
				pendingMessage.setNickname(AccountManager.getAccount(this).getUserName());
			else
				pendingMessage.setNickname(AccountManager.getAccount(this).getNickname());
			pendingMessage.setUserId(Long.parseLong(AccountManager.getAccount(this).userId));
			pendingMessage.setSendState(-1);
			ChatDbManager.insertChat(DatabaseUtil.getInstance(this), pendingMessage);
			messages.add(pendingMessage);
			RoomActivity.this.markTimeVisibility(messages);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {

				adapter = new ChatMsgViewAdapter(RoomActivity.this, messages,
						channel, token, roomType, isCreator, isAdmin, adminIds);
				messageList.setAdapter(adapter);
			}
			inputEdit.setText("");
			// The server request is made only after the message is stored and shown locally.
			sendTextToServer(message);
		}
	}

	private void initViews() {
		titleBar = (CustomTitle) findViewById(R.id.custom_title);
		titleBar.showLeftButton();
		titleBar.showRightButton();
		titleBar.getRight_btn().setImageResource(R.drawable.gh_member_icon);
		inputEdit = (EmojiconEditText) findViewById(R.id.et_msg_entry);
		inputEdit.setFocusable(true);
		inputEdit.setFocusableInTouchMode(true);
		morePanel = (RelativeLayout) findViewById(R.id.rl_add);
		sendButton = (Button) findViewById(R.id.bt_send_msg);
		// This is the pull-to-refresh wrapper; getRefreshableView returns the inner ListView that
		// gets the transcript mode and selection.
		messageList = (PullToRefreshListView) findViewById(R.id.lv_msg);
		((ListView) (messageList.getRefreshableView()))
				.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		// Pulling the list is handled by RoomRefreshListener.
		messageList.setOnRefreshListener(new RoomRefreshListener(this));
		cameraButton = (ImageView) findViewById(R.id.iv_camera);
		pictureButton = (ImageView) findViewById(R.id.iv_picture);
		redPacketButton = (ImageView) findViewById(R.id.iv_red);
		otherButton = (ImageView) findViewById(R.id.iv_other);
		emojiconsLayout = (FrameLayout) findViewById(R.id.emojicons);
		voiceToggleButton = (Button) findViewById(R.id.bt_voice);
		emojiButton = (Button) findViewById(R.id.bt_keyboard);
		pressToTalkButton = (Button) findViewById(R.id.voicebutton);
		chatPopupLayout = (LinearLayout) findViewById(R.id.rcChat_popup);
		speakLayout = (RelativeLayout) findViewById(R.id.rl_speek);
		cancelLayout = (RelativeLayout) findViewById(R.id.rl_cancel);
		soundLevel1View = (ImageView) findViewById(R.id.iv_shengyin1);
		soundLevel2View = (ImageView) findViewById(R.id.iv_shengyin2);
		soundLevel3View = (ImageView) findViewById(R.id.iv_shengyin3);
		// The load thread starts last, after initData has filled the room fields and every view
		// above has been found.
		new Thread(new RoomLoadRunnable(this)).start();
	}

	/**
	 * Runs after initViews, because it relies on the views found there. All clicks are routed to
	 * onClick, and text changes go to RoomInputWatcher.
	 */
	private void bindListeners() {
		titleBar.setLeftButtonClick(this);
		titleBar.setRightButtonClick(this);
		sendButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
		redPacketButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		voiceToggleButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		inputEdit.addTextChangedListener(new RoomInputWatcher(this));
	}

	/**
	 * Queues a voice message whose content is voicePath, whose duration comes from the static
	 * voiceDuration, and whose contentType is 2. It then scrolls to the new row and calls
	 * requestChatSync.
	 */
	final void sendVoiceMessage() {
		((ListView) messageList.getRefreshableView())
				.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		pendingMessage = new ChatMessage();
		pendingMessage.setContent(voicePath);
		pendingMessage.setVoiceDuration(voiceDuration);
		pendingMessage.setRoomId(roomId);
		pendingMessage.setContentType(2);
		pendingMessage.setCreateTime(Long.parseLong(String.valueOf(new Date().getTime())
				.substring(0,
						String.valueOf(new Date().getTime()).length() - 3)));
		if (AccountManager.getAccount(this).getNickname() == null
				|| "".equals(AccountManager.getAccount(this).getNickname()))
			pendingMessage.setNickname(AccountManager.getAccount(this).getUserName());
		else
			pendingMessage.setNickname(AccountManager.getAccount(this).getNickname());
		pendingMessage.setUserId(Long.parseLong(AccountManager.getAccount(this).userId));
		pendingMessage.setSendState(-1);
		ChatDbManager
				.insertChat(DatabaseUtil.getInstance(this), pendingMessage);
		messages.add(pendingMessage);
		RoomActivity.this.markTimeVisibility(messages);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new ChatMsgViewAdapter(RoomActivity.this, messages,
					channel, token, roomType, isCreator, isAdmin, adminIds);
			messageList.setAdapter(adapter);
		}
		((ListView) messageList.getRefreshableView())
				.setSelection(((ListView) messageList.getRefreshableView())
						.getCount() - 1);
		requestChatSync();
	}

	/**
	 * Acts only while recording. It switches to the sending state before stopping, so a repeated
	 * call does nothing. Example: a voiceDuration of 0.6 is below minVoiceDuration 1, so the user
	 * gets a toast and the state returns to idle. Longer clips are opened with MediaPlayer, and
	 * any error is printed.
	 */
	final void stopRecording() {
		if (recordState == recordStateRecording) {
			recordState = recordStateSending;
			voiceRecorder.stopRecording();
			soundLevel = 0.0;
			if (voiceDuration < minVoiceDuration) {
				Toast.makeText(this, "说话时间太短!", Toast.LENGTH_SHORT).show();
				recordState = recordStateIdle;
			} else {
				MediaPlayer mPlayer = new MediaPlayer();
				File srcAudioFile = new File(voicePath);
				try {
					mPlayer.setDataSource(srcAudioFile.getAbsolutePath());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A new thread is started for each recording, all running the same recordRunnable.
	 */
	private void startRecordThread() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	private void showVoiceInput() {
		inputEdit.setVisibility(View.GONE);
		pressToTalkButton.setVisibility(View.VISIBLE);
		voiceMode = true;
	}

	private void showTextInput() {
		inputEdit.setVisibility(View.VISIBLE);
		// Focus is requested so typing can resume right after leaving voice or emoji mode.
		inputEdit.requestFocus();
		pressToTalkButton.setVisibility(View.GONE);
		voiceMode = false;
	}

	private void hideMorePanel() {
		morePanel.setVisibility(View.GONE);
		morePanelShown = false;
	}

	private void hideEmojiPanel() {
		emojiconsLayout.setVisibility(View.GONE);
		emojiPanelShown = false;
	}

	private void showMorePanel() {
		morePanel.setVisibility(View.VISIBLE);
		morePanelShown = true;
	}

	private void showEmojiPanel() {
		emojiconsLayout.setVisibility(View.VISIBLE);
		emojiPanelShown = true;
	}

	protected void hideKeyboard() {
		// hide the soft keyboard
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
	}

	/**
	 * Below 1600 shows the first icon, above 1600 and below 14000 the second, and above 14000 and
	 * below 28000 the third. A value of exactly 1600, exactly 14000, or 28000 and above matches no
	 * branch and leaves the icons unchanged. Example: 5000 shows only the second icon.
	 */
	void updateSoundLevelIcon() {
		if (soundLevel < 1600) {
			soundLevel1View.setVisibility(View.VISIBLE);
			soundLevel2View.setVisibility(View.INVISIBLE);
			soundLevel3View.setVisibility(View.INVISIBLE);
		} else if ((soundLevel > 1600) && (soundLevel < 14000)) {
			soundLevel1View.setVisibility(View.INVISIBLE);
			soundLevel2View.setVisibility(View.VISIBLE);
			soundLevel3View.setVisibility(View.INVISIBLE);
		} else if ((soundLevel > 14000) && (soundLevel < 28000)) {
			soundLevel1View.setVisibility(View.INVISIBLE);
			soundLevel2View.setVisibility(View.INVISIBLE);
			soundLevel3View.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops MsgListSvc and unregisters from the bus before super, so no more results reach
		// this activity.
		ServiceManager.getInstance(this).stopService(MsgListSvc.class);
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both panels are closed first. Switching to text removes the touch listener so the talk
		// button ignores presses. Switching to voice hides the keyboard and attaches
		// VoiceTouchListener.
		case R.id.bt_voice: {
			hideEmojiPanel();
			hideMorePanel();
			if (voiceMode) {
				showTextInput();
				voiceToggleButton
						.setBackgroundResource(R.drawable.gh_chat_voice);
				pressToTalkButton.setOnTouchListener(null);
			} else {
				hideKeyboard();
				showVoiceInput();
				voiceToggleButton
						.setBackgroundResource(R.drawable.gh_chat_keyboard);
				pressToTalkButton
						.setOnTouchListener(new VoiceTouchListener(this));
			}
			break;
		}
		case R.id.et_msg_entry:
			hideMorePanel();
			hideEmojiPanel();
			emojiButton.setBackgroundResource(R.drawable.gh_chat_emoji);
			break;
		// Toggles the emoji grid, but always ends in text mode with the voice listener removed.
		case R.id.bt_keyboard:

			hideKeyboard();
			hideMorePanel();
			if (emojiPanelShown) {
				hideEmojiPanel();
			} else {
				showEmojiPanel();
			}
			showTextInput();
			voiceToggleButton.setBackgroundResource(R.drawable.gh_chat_voice);
			pressToTalkButton.setOnTouchListener(null);
			break;
		// One button with three roles: it sends when the keyboard is up, closes the more panel if
		// that is open, and otherwise opens it.
		case R.id.bt_send_msg:
			hideEmojiPanel();
			if (keyboardShown) {
				hideKeyboard();
				sendTextMessage();
			} else if (morePanelShown) {
				hideMorePanel();
			} else {
				hideKeyboard();
				showMorePanel();
			}
			showTextInput();
			voiceToggleButton.setBackgroundResource(R.drawable.gh_chat_voice);
			pressToTalkButton.setOnTouchListener(null);
			break;
		// The panel is closed directly, with the same effect as hideMorePanel.
		case R.id.iv_camera:
			openCamera();
			morePanel.setVisibility(View.GONE);
			morePanelShown = false;
			break;
		case R.id.iv_picture:
			openGallery();
			morePanel.setVisibility(View.GONE);
			morePanelShown = false;
			break;
		case R.id.iv_red:
			Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.iv_other:
			Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.right_btn: {
			openMemberPage();
		}
			break;
		// Mirrors onBackPressed: a push launch returns to MainActivity, and any other launch posts
		// a RoomEvent before finishing.
		case R.id.left_btn:
			if (fromSource != null && "push".equals(fromSource)) {
				startActivity(MainActivity.createIntent(this));
				finish();
			} else {
				BusProvider.getInstance().post(
						new RoomEvent(this, roomId, roomName, token, appId, ""
								+ roomType, roomStatus));
				finishActivity();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout must exist before initViews, and initData fills the room
		// fields before initViews starts the load thread.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room);
		initData();
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// The library edits inputEdit directly, so no flags here change.
		EmojiconsFragment.backspace(inputEdit);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(inputEdit, emojicon);
	}

	@Override
	public void onFail(Response response, String errorMsg) {

	}

	@Override
	public void onFinish(Response response, String msg) {
	}

	@Subscribe
	public void getCloseMsg(RoomLeftEvent event) {
		// Only a code of 0 closes the room.
		if (event.code == 0) {
			finishActivity();
		}
	}

	@Subscribe
	public void getResult(GameUnionChatProto.Chat result) {
		((ListView) messageList.getRefreshableView())
				.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		// Looks up the stored copy of the returned chat. Each shown message whose content equals
		// the stored content gets the stored originalContent. The list is refreshed even when no
		// message matches or the lookup returns null.
		ChatMessage chat = ChatDbManager.queryChat(
				DatabaseUtil.getInstance(this), roomId,
				result.getChatId());
		if (chat != null) {
			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i) != null
						&& ((ChatMessage) messages.get(i)).getContent() != null) {
					if (chat.getContent() != null
							&& ((ChatMessage) messages.get(i)).getContent().equals(
									chat.getContent())) {
						((ChatMessage) messages.get(i)).setContent(chat.getOriginalContent());
					}
				}
			}
		}
		markTimeVisibility(messages);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new ChatMsgViewAdapter(RoomActivity.this, messages,
					channel, token, roomType, isCreator, isAdmin, adminIds);
			messageList.setAdapter(adapter);
		}
	}

	/** 进入群聊界面时加载历史消息 */
	@Subscribe
	public void getResult(GameUnionChatProto.ChatListReply result) {
		// Loads at most 20 stored messages from offset 0 and appends them to messages. Example: a
		// count of 7 loads 7 rows, and a count of 35 loads 20. An empty reply with a count of 0
		// changes nothing.
		if (result.getChatsList().size() > 0
				&& result.getChatsCount() <= 20) {
			((ListView) messageList.getRefreshableView())
					.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			List retrievedDbMsg = ChatDbManager.queryChats(
					DatabaseUtil.getInstance(this), roomId, 0,
					result.getChatsCount());
			if (retrievedDbMsg != null)
				messages.addAll(retrievedDbMsg);
			markTimeVisibility(messages);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new ChatMsgViewAdapter(RoomActivity.this, messages,
						channel, token, roomType, isCreator, isAdmin, adminIds);
				messageList.setAdapter(adapter);
			}
		} else if (result.getChatsCount() > 20) {
			((ListView) messageList.getRefreshableView())
					.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			List retrievedDbMsg = ChatDbManager.queryChats(
					DatabaseUtil.getInstance(this), roomId, 0, 20);
			if (retrievedDbMsg != null)
				messages.addAll(retrievedDbMsg);
			markTimeVisibility(messages);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new ChatMsgViewAdapter(RoomActivity.this, messages,
						channel, token, roomType, isCreator, isAdmin, adminIds);
				messageList.setAdapter(adapter);
			}
		}

	}

	@Subscribe
	public void modifyRoomName(RoomInfoChangedEvent event) {
		// A null event or a null name is ignored; otherwise the field and the title bar are
		// updated together.
		if (event != null && event.roomName != null) {
			this.roomName = event.roomName;
			titleBar.setTitleValue(event.roomName);
		}
	}
}
