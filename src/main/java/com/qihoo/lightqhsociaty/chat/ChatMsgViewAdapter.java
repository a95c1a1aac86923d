/*
 * Binds a list of ChatMessage objects to chat bubble rows and runs the member actions offered from
 * those rows. getView uses a right-hand layout when the sender id matches the logged-in account
 * and a left-hand one otherwise. It then fills the avatar, the time header and one of three bodies
 * (type 0 text, 1 image, 2 voice), and the message status drives each body's progress and retry
 * views. Other users' avatar URLs come from a preferences cache: requestAvatar asks UnionApi,
 * onFinish stores the reply and calls notifyDataSetChanged so rows rebind. The member popup, the
 * retry path in selectMessage and the role helpers all hand their work to async tasks, and
 * selectMessage passes its message only through the shared currentMessage field.
 */
package com.qihoo.lightqhsociaty.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.PrefsHelper;
import com.qihoo.lightqhsociaty.ui.widget.QPopupWindow;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.grpc.Channel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class ChatMsgViewAdapter extends BaseAdapter implements ResponseCallback {
	/**
	 * Used to inflate rows, read preferences and show toasts; ImageClickListener casts it to
	 * Activity, so it must be an Activity context.
	 */
	Context context;
	/**
	 * Position tags set in getView index this list directly, so its order must not change between
	 * a bind and a click on that row.
	 */
	List<ChatMessage> messages;
	Channel channel;
	String roomId;
	/**
	 * Set by selectMessage just before it starts a post or upload task with an empty argument
	 * array; a later call replaces it.
	 */
	ChatMessage currentMessage;
	/**
	 * Static, so this flag is shared by every adapter instance; setPlayingId clears it.
	 */
	static boolean playing = false;
	MediaPlayer mediaPlayer;
	/**
	 * Cached in memory and on disk; getView uses this set for avatars and also for remote chat
	 * images.
	 */
	DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).build();
	Dialog dialog;
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(60)).build();
	/**
	 * When 1, the member popup shows only the tv_exit_union entry.
	 */
	int roomType = 0;
	/**
	 * Together with isManager, this decides which popup entries show when roomType is not 1.
	 */
	boolean isCreator = false;
	boolean isManager = false;
	/**
	 * Replaced by setPlayingId after any current playback is stopped.
	 */
	long playingId = 0;
	List members;

	private LayoutInflater inflater;

	public ChatMsgViewAdapter(Context context, List list, Channel chann,
			String roomId, int roomType, boolean isCreator,
			boolean isManager, List members) {
		this.context = context;
		messages = list;
		this.channel = chann;
		this.roomId = roomId;
		this.roomType = roomType;
		this.isCreator = isCreator;
		this.isManager = isManager;
		this.members = members;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the two values getItemViewType returns, so ListView only recycles a row of
		// the same side; a left layout is never rebound as a right one.
		return 2;
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, not message ids, so inserting a message shifts the id of every later
		// row.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMessage entity = messages.get(position);
		// Returns 0 for the account's own messages and 1 for everyone else. The account userId is
		// parsed on each call, so a null or non-numeric id throws NumberFormatException here and
		// again in getView.
		return entity.getUserId() == Long.parseLong(AccountManager
				.getInstance(context).userId) ? 0 : 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ChatMessage chatMessage = messages.get(position);

		View itemView = convertView;
		ChatViewHolder holder = null;
		// Only a fresh row is inflated. The holder caches every view lookup and is stored as the
		// row's tag, so a recycled row skips findViewById.
		if (itemView == null) {
			if (getItemViewType(position) == 1) {
				itemView = inflater
						.inflate(R.layout.chatting_item_msg_text_left, null);
			} else {
				itemView = inflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
			}
			holder = new ChatViewHolder();
			holder.avatar = (CircleImageView) itemView
					.findViewById(R.id.iv_userhead);
			holder.timeText = (TextView) itemView
					.findViewById(R.id.tv_sendtime);
			holder.nameText = (TextView) itemView
					.findViewById(R.id.tv_username);
			holder.contentText = (EmojiconTextView) itemView
					.findViewById(R.id.tv_chatcontent);
			holder.contentImage = (ImageView) itemView
					.findViewById(R.id.iv_chatimg);
			holder.leftLayout = (RelativeLayout) itemView
					.findViewById(R.id.rl_content);
			holder.rightLayout = (RelativeLayout) itemView
					.findViewById(R.id.rl_tcontent);
			holder.statusText = (TextView) itemView.findViewById(R.id.tv_itime);
			holder.sendingLayout = (RelativeLayout) itemView
					.findViewById(R.id.rl_icontent);
			holder.voiceDurationText = (TextView) itemView
					.findViewById(R.id.tv_ttime);
			holder.leftProgress = (ProgressBar) itemView.findViewById(R.id.pb_i);
			holder.rightProgress = (ProgressBar) itemView.findViewById(R.id.pb_t);
			holder.leftIcon = (ImageView) itemView.findViewById(R.id.iv_iunsend);
			holder.rightIcon = (ImageView) itemView
					.findViewById(R.id.iv_tunsend);
			holder.voiceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_acontent);
			holder.voiceRow = (RelativeLayout) itemView.findViewById(R.id.tv_chatacontent);
			holder.voiceText = (TextView) itemView.findViewById(R.id.iv_voice_time);
			holder.readText = (TextView) itemView.findViewById(R.id.tv_atime);
			holder.uploadProgress = (ProgressBar) itemView.findViewById(R.id.pb_a);
			holder.failIcon = (ImageView) itemView.findViewById(R.id.iv_aunsend);
			holder.voiceIcon1 = (ImageView) itemView.findViewById(R.id.iv_voice_left1);
			holder.voiceIcon2 = (ImageView) itemView.findViewById(R.id.iv_voice_left2);
			holder.voiceIcon3 = (ImageView) itemView.findViewById(R.id.iv_voice_left3);
			itemView.setTag(holder);
		} else {
			holder = (ChatViewHolder) itemView.getTag();
		}

		// Uses the same id comparison as getItemViewType: own messages take the account's avatar
		// URL.
		if (chatMessage.getUserId() == Long.parseLong(AccountManager
				.getInstance(context).userId)) {
			ImageLoader.getInstance().displayImage(
					AccountManager.getInstance(context).getAvatarUrl(),
					holder.avatar, avatarOptions);

		} else {
			// Other senders' avatar URLs are cached in the config preferences under their user id;
			// onFinish writes them.
			String str = PrefsHelper.getPrefValue(context, "config", 0,
					String.valueOf(chatMessage.getUserId()));
			if (str != null && !"".equals(str)) {
				ImageLoader.getInstance().displayImage(str, holder.avatar,
						avatarOptions);
			} else {
				// Until a URL is cached, each bind of such a row sends another user-info request.
				requestAvatar(chatMessage.getUserId());
			}
		}
		// The row index is written to the avatar view on every bind, because a recycled view would
		// otherwise keep the tag of the row it last showed.
		holder.avatar.setTag(position);
		holder.avatar.setOnClickListener(new MessageMenuClickListener(this));

		Calendar messageCalendar = Calendar.getInstance();
		Calendar currentCalendar = Calendar.getInstance();

		// Message times are in seconds; multiplying by the long 1000L gives milliseconds without
		// int overflow.
		messageCalendar.setTimeInMillis(chatMessage.getTime() * 1000L);
		int myear = messageCalendar.get(Calendar.YEAR);
		int mmonth = messageCalendar.get(Calendar.MONTH);
		int mday = messageCalendar.get(Calendar.DAY_OF_MONTH);
		int mhour = messageCalendar.get(Calendar.HOUR_OF_DAY);
		int mminute = messageCalendar.get(Calendar.MINUTE);

		currentCalendar.setTimeInMillis(System.currentTimeMillis());
		int year = currentCalendar.get(Calendar.YEAR);
		int month = currentCalendar.get(Calendar.MONTH);
		int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
		int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = currentCalendar.get(Calendar.MINUTE);

		// The first row always shows a header, chosen by comparing the current date with the
		// message date. An earlier year or month, or a day two or more back, shows yyyy-MM-dd;
		// exactly one day back in the same month shows the yesterday label plus HH:mm; the same
		// day shows the today label plus HH:mm. For example, on the 15th a message from the 14th
		// gets the yesterday label and one from the 13th gets a full date. One from the last day
		// of the previous month also gets a full date, because days are compared only within the
		// same month.
		if (position == 0) {
			if (year > myear) {
				holder.timeText.setText(formatDate(chatMessage.getTime()));
			} else if (year == myear) {
				if (month > mmonth) {
					holder.timeText.setText(formatDate(chatMessage.getTime()));
				} else if (month == mmonth) {
					if (day > mday + 1) {
						holder.timeText.setText(formatDate(chatMessage.getTime()));

					} else if (day == mday + 1) {
						holder.timeText.setText("昨天 "
								+ formatTime(chatMessage.getTime()));
					} else if (day == mday) {
						holder.timeText.setText("今天 "
								+ formatTime(chatMessage.getTime()));
					} else if (day < mday) {
						holder.timeText.setText(formatDate(chatMessage.getTime()));
					}
				} else if (month < mmonth) {
					holder.timeText.setText(formatDate(chatMessage.getTime()));
				}
			} else if (year < myear) {
				holder.timeText.setText(formatDate(chatMessage.getTime()));
			}
			holder.timeText.setVisibility(View.VISIBLE);
		} else {
			// Later rows show a header only when the message's isShowTime is set, using the same
			// date rules as the first row and also checking the previous message's date.
			ChatMessage prevMessage = messages.get(position - 1);
			if (prevMessage != null) {

				// 将前一条的时间放到currentcalendar中，并获取年月日
				currentCalendar.setTimeInMillis(messages.get(position - 1)
						.getTime() * 1000L);

				int year1 = currentCalendar.get(Calendar.YEAR);
				int month1 = currentCalendar.get(Calendar.MONTH);
				int day1 = currentCalendar.get(Calendar.DAY_OF_MONTH);
				int hour1 = currentCalendar.get(Calendar.HOUR_OF_DAY);
				int minute1 = currentCalendar.get(Calendar.MINUTE);

				// In the earlier-year, earlier-month and two-or-more-days-back branches, the
				// header is hidden again when the previous message fell on the same calendar day;
				// the today, yesterday and later-than-now cases are shown regardless.
				if (chatMessage.isShowTime()) {

					holder.timeText.setVisibility(View.VISIBLE);

					if (year > myear) {
						if (myear == year1 && mmonth == month1
								&& mday == day1) {
							holder.timeText.setVisibility(View.GONE);
						} else {
							holder.timeText.setVisibility(View.VISIBLE);
							holder.timeText
									.setText(formatDate(chatMessage.getTime()));
						}
					} else if (year == myear) {
						if (month > mmonth) {
							if (myear == year1 && mmonth == month1
									&& mday == day1) {
								holder.timeText.setVisibility(View.GONE);
							} else {
								holder.timeText.setVisibility(View.VISIBLE);
								holder.timeText.setText(formatDate(chatMessage
										.getTime()));
							}
						} else if (month == mmonth) {
							if (day > mday + 1) {
								if (myear == year1 && mmonth == month1
										&& mday == day1) {
									holder.timeText.setVisibility(View.GONE);
								} else {
									holder.timeText.setVisibility(View.VISIBLE);
									holder.timeText
											.setText(formatDate(chatMessage.getTime()));
								}
							} else if (day == mday + 1) {
								holder.timeText.setText("昨天 "
										+ formatTime(chatMessage.getTime()));
							} else if (day == mday) {
								holder.timeText.setText("今天 "
										+ formatTime(chatMessage.getTime()));
							} else if (day < mday) {
								holder.timeText.setText(formatDate(chatMessage
										.getTime()));
							}
						} else if (month < mmonth) {
							holder.timeText
									.setText(formatDate(chatMessage.getTime()));
						}
					} else if (year < myear) {
						holder.timeText.setText(formatDate(chatMessage.getTime()));
					}
				} else {
					// Without isShowTime the header is hidden, even when the date differs from the
					// previous message.
					holder.timeText.setVisibility(View.GONE);
				}
			}
		}

		// For image rows the content is a server-side file name when status is 0 and a local URI
		// otherwise; for voice rows it is the voice path.
		String fileName = chatMessage.getContent();
		// Captured before the branches so the click listener receives the message's in-memory
		// bitmap, which may be null.
		Bitmap image = chatMessage.getBitmap();

		holder.nameText.setText(chatMessage.getUserName());

		// Names appear only on other senders' rows.
		if (getItemViewType(position) == 1) {
			holder.nameText.setVisibility(View.VISIBLE);
		} else {
			holder.nameText.setVisibility(View.GONE);
		}

		//设置发送图片显示的布局
		if (chatMessage.getType() == 1) {

			// Rows are recycled, so this branch hides the voice and text views that a previous
			// binding may have shown.
			holder.voiceLayout.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.contentImage.setVisibility(View.VISIBLE);
			holder.sendingLayout.setVisibility(View.VISIBLE);
			holder.voiceDurationText.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.statusText.setText(formatTime(chatMessage.getTime()));
			// A bitmap held on the message is shown directly, rounded with a 10 dp radius.
			if (chatMessage.getBitmap() != null) {
				holder.contentImage.setImageBitmap(AppUtils.toRoundedCorners(chatMessage.getBitmap(), AppUtils.dpToPx(context, 10)));
			} else {
				// 获取原图地址
				if (chatMessage.getStatus() == 0) {
					ImageLoader.getInstance().displayImage("http://images.example/" 
							+ chatMessage.getContent(), holder.contentImage,
							avatarOptions, new RoundedImageListener(this));
				} else {
					Uri uri = Uri.parse(chatMessage.getContent());
					holder.contentImage.setImageBitmap(AppUtils.toRoundedCorners(scaleBitmap(AppUtils.getBitmapFromUri(context, uri)), AppUtils.dpToPx(context, 10)));
				}
			}
			
			// ImageClickListener receives the bitmap captured above or, when that is null, the
			// content name. Below, status 0 hides both indicators, 1 shows a retry icon tagged
			// with the row position, and -1, the value selectMessage sets, shows the progress bar.
			holder.contentImage.setOnClickListener(new ImageClickListener(this, image, fileName));

			// 设置三种不同状态的显示
			if (chatMessage.getStatus() == 0) {
				holder.leftProgress.setVisibility(View.GONE);
				holder.leftIcon.setVisibility(View.GONE);
			} else if (chatMessage.getStatus() == 1) {
				holder.leftProgress.setVisibility(View.GONE);
				holder.leftIcon.setVisibility(View.VISIBLE);
				holder.leftIcon.setTag(position);
				holder.leftIcon
						.setOnClickListener(new ItemTagClickListener(this));
			} else if (chatMessage.getStatus() == -1) {
				holder.leftProgress.setVisibility(View.VISIBLE);
				holder.leftIcon.setVisibility(View.GONE);
			}

		} else if (chatMessage.getType() == 0) {
			// Text rows hide the image and voice views and show the emoji-capable text bubble.
			holder.voiceLayout.setVisibility(View.GONE);
			holder.contentImage.setVisibility(View.GONE);
			holder.sendingLayout.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.voiceDurationText.setVisibility(View.GONE);
			holder.voiceDurationText.setText(formatTime(chatMessage.getTime()));
			holder.contentText.setText(chatMessage.getContent());

			if (chatMessage.getStatus() == 0) {
				holder.rightProgress.setVisibility(View.GONE);
				holder.rightIcon.setVisibility(View.GONE);
			} else if (chatMessage.getStatus() == 1) {
				holder.rightProgress.setVisibility(View.GONE);
				holder.rightIcon.setVisibility(View.VISIBLE);
				holder.rightIcon.setTag(position);
				holder.rightIcon
						.setOnClickListener(new ItemTagClickListener(this));
			} else if (chatMessage.getStatus() == -1) {
				holder.rightProgress.setVisibility(View.VISIBLE);
				holder.rightIcon.setVisibility(View.GONE);
			}

		} else if (chatMessage.getType() == 2) {
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.sendingLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.uploadProgress.setVisibility(View.GONE);
			holder.failIcon.setVisibility(View.GONE);
			// The voice length is followed by two apostrophes, so a length of 5 displays as 5''.
			holder.voiceText.setText(chatMessage.getVoiceLength() + "''");

			final String voicePath = chatMessage.getContent();
			final View voiceRowView = itemView;
			// The listener gets the whole item view and this row's voice path, both captured in
			// final locals.
			holder.voiceRow.setOnClickListener(new VoicePlayClickListener(
					this, voiceRowView, voicePath));
			// These are the same three status states as the other bodies, shown with the voice
			// row's progress bar and fail icon.
			if (chatMessage.getStatus() == 0) {
				holder.uploadProgress.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
			} else if (chatMessage.getStatus() == 1) {
				holder.uploadProgress.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				holder.failIcon.setTag(position);
				holder.failIcon
						.setOnClickListener(new ItemTagClickListener(this));
			} else if (chatMessage.getStatus() == -1) {
				holder.uploadProgress.setVisibility(View.VISIBLE);
				holder.failIcon.setVisibility(View.GONE);
			}
		}

		return itemView;
	}

	/** 格式化时间以yyyy-MM-dd格式显示 */
	public static String formatDate(long date) {
		// Takes seconds, like the message times, and formats in the device's default time zone. A
		// new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// callers.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(date * 1000l));
	}

	/** 格式化时间以HH:mm格式显示 */
	public static String formatTime(long date) {
		// Takes the same seconds input as formatDate and gives 24-hour time, such as 09:05.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(new Date(date * 1000l));
	}

	/**
	 * The tag is a row position taken from a retry icon. The message is set to -1 and the list is
	 * refreshed first, so its progress bar shows. Type 0 then goes to DoPostTask and types 1 and 2
	 * to DoUploadTask, while other types only change status. execute receives no message, so the
	 * message reaches the task only through currentMessage.
	 */
	void selectMessage(int tag) {

		currentMessage = messages.get(tag);
		currentMessage.setStatus(-1);
		notifyDataSetChanged();

		if (currentMessage.getType() == 0) {
			new DoPostTask(this).execute(new Map[] {});
		} else if (currentMessage.getType() == 1) {
			new DoUploadTask(this).execute(new Map[] {});
		} else if (currentMessage.getType() == 2) {
			new DoUploadTask(this).execute(new Map[] {});
		}

	}

	private void showMemberDialog(int position) {
		// Builds a ResendDialog for the row position and keeps it in the dialog field.
		dialog = new ResendDialog(this, context, R.style.MyDialog, position);
		dialog.show();
	}

	/**
	 * Builds the member action popup and anchors it to the tapped view. A role of "1" switches the
	 * tv_exit_room label to lift the mute, and a flag of "1" switches tv_admin to revoke admin
	 * rights; the kick label depends on FansGroupHelper.isFan.
	 */
	public void showPopupMenu(final Context context, View view,
			final int position, String role, String flag) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View bgView = inflater.inflate(R.layout.gh_room_dialog2, null);

		final QPopupWindow popupWindow = new QPopupWindow(bgView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
		popupWindow.setFocusable(true);

		// Posting delays the slide-in until the view has been laid out, when SlideInRunnable can
		// read its width and height.
		bgView.post(new SlideInRunnable(this, bgView));

		bgView.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		bgView.getMeasuredWidth();

		// Registers the slide-out, the mirror of the slide-in above, as the popup's dismiss
		// animator.
		popupWindow.setDismissAnimator(new SlideOutAnimator(this, bgView));

		TextView exitRoom = (TextView) bgView
				.findViewById(R.id.tv_exit_room);
		TextView exitGroup = (TextView) bgView
				.findViewById(R.id.tv_exit_union);
		TextView cancel = (TextView) bgView.findViewById(R.id.tv_cancel);
		TextView admin = (TextView) bgView.findViewById(R.id.tv_admin);
		if (FansGroupHelper.isFan(context)) {
			exitGroup.setText("踢出粉丝团");
		} else {
			exitGroup.setText("踢出公会");
		}
		if ("1".equals(role)) {
			exitRoom.setText("解除禁言");
		} else {
			exitRoom.setText("禁止发言");
		}
		if ("1".equals(flag)) {
			admin.setText("解除管理员权限");
		} else {
			admin.setText("提升为管理员");
		}
		final String userId = ((messages.get(position))
				.getUserId() + "");
		// 当roomType为1时，只显示踢出功能
		if (roomType == 1) {
			exitRoom.setVisibility(View.GONE);
			exitGroup.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.GONE);
			admin.setVisibility(View.GONE);
		} else {

			// 当用户是会长的时候显示踢人点击
			if (isCreator) {
				exitRoom.setVisibility(View.VISIBLE);
				exitGroup.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				admin.setVisibility(View.VISIBLE);
			} else if (isManager) {
				exitRoom.setVisibility(View.VISIBLE);
				exitGroup.setVisibility(View.GONE);
				cancel.setVisibility(View.VISIBLE);
				admin.setVisibility(View.GONE);
			}
		}

		// The mute entry passes the role string on to KickMemberClickListener, which sends it as
		// the flag of a role change to 2.
		exitRoom.setOnClickListener(new KickMemberClickListener(this, position, role, popupWindow));
		// 踢出公会
		exitGroup.setOnClickListener(new PopupDeleteClickListener(this, position, popupWindow));
		cancel.setOnClickListener(new PopupCopyClickListener(this, position, popupWindow));
		admin.setOnClickListener(new PopupForwardClickListener(this, position, flag, popupWindow));
		// Shown below the anchor view, shifted 20 dp right and 20 dp up.
		popupWindow.showAsDropDown(view,
				AppUtils.dpToPx(context, 20),
				-AppUtils.dpToPx(context, 20));

	}

	/** 获取头像 */
	public void requestAvatar(long user) {
		// The reply arrives in onFinish, since this adapter is the ResponseCallback.
		UnionApi.getUserInfo(String.valueOf(user), AccountManager.getInstance(context).authToken, AccountManager.getInstance(context).authSecret, this);
	}

	@Override
	public void onFinish(Response response, String ticket) {
		// The ticket tells which request a response answers: userhead replies update the avatar
		// cache, and exitmember replies only show a toast.
		if ("userhead".equals(ticket)) {
			if (response != null) {

				try {
					JSONArray array;
					JSONObject object = new JSONObject(response.getBody());
					// An errno of 0 marks success; replies with any other code are dropped without
					// feedback.
					if (object.getInt("errno") == 0) {
						JSONObject data = object.getJSONObject("data");
						array = data.names();
						// JSONObject.names returns null for an empty data object, so nothing is
						// cached in that case.
						if (array == null) {
							return;
						}
						String userId = null;
						String avatar = null;
						int length = array.length();
						// Only the last entry's qid and avatar survive the loop, so a multi-user
						// response caches just one avatar. If data is empty, nothing is cached.
						for (int i = 0; i < length; i++) {

							JSONObject user = data.getJSONObject(array
									.getString(i));
							userId = user.getString("qid");
							avatar = user.getString("avatar");
						}
						// getView looks up the cache under this qid; notifyDataSetChanged rebinds
						// the rows so the avatar appears.
						PrefsHelper.putPrefValue(context, "config", 0, userId,
								avatar);
						notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} else if ("exitmember".equals(ticket)) {
			if (response != null) {
				try {
					Logger.logDebug("ChatMsgViewAdapter", "REQ_EXIT_MEMBER = "
							+ response.getBody());
					JSONObject object = new JSONObject(response.getBody());
					// Only success gives feedback; a nonzero errno or a parse error shows nothing
					// to the user.
					if (object.getInt("errno") == 0) {
						Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onFail(Response response, String ticket) {

	}

	/**
	 * Calls UnionApi.kickMember with the channel suffix and the given user id; the reply comes
	 * back through onFinish.
	 */
	void requestUserHead(String userId) {
		UnionApi.kickMember(AppUtils.getChannelSuffix(context), userId, AccountManager.getInstance(context).authToken, AccountManager.getInstance(context).authSecret,
				this);
	}

	/**
	 * Packs the arguments into a raw string map, turning role into text (2 becomes "2"), and hands
	 * that map to UpdateUserStatusTask as its single parameter.
	 */
	final void changeRole(String member, int role, String roomid, String flag) {
		Map map = new HashMap();
		map.put("userid", member);
		map.put("role", "" + role);
		map.put("roomid", roomid);
		map.put("flag", flag);
		new UpdateUserStatusTask(this).execute(new Map[] { map });
	}

	/**
	 * Follows the same pattern with only the user and room ids, run by ExitRoomTask.
	 */
	final void forbidMember(String userid, String roomid) {
		Map map = new HashMap();
		map.put("userid", userid);
		map.put("roomid", roomid);
		new ExitRoomTask(this).execute(new Map[] { map });

	}

	/**
	 * Follows the same pattern with the user id, flag and room id, run by SetUserRoleTask.
	 */
	final void setMemberFlag(String userid, String roomid, String flag) {
		Map map = new HashMap();
		map.put("userid", userid);
		map.put("flag", flag);
		map.put("roomid", roomid);
		new SetUserRoleTask(this).execute(new Map[] { map });

	}

	/**
	 * Stops any current playback, and clears the static playing flag on both paths, before storing
	 * the new id.
	 */
	public void setPlayingId(long playingId) {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			ChatMsgViewAdapter.playing = false;
		} else {
			ChatMsgViewAdapter.playing = false;
		}
		this.playingId = playingId;
	}
	
	/**
	 * When either side exceeds 500 px, the bitmap is scaled uniformly by the larger of 500/width
	 * and 500/height, so the shorter side lands on 500. For 1000×800 the ratios are 0.5 and 0.625,
	 * so the scale is 0.625 and the result is 625×500. Smaller images pass through unchanged.
	 */
	Bitmap scaleBitmap(Bitmap result) {
		try {
			int width = result.getWidth();
			int height = result.getHeight();
			float x = 1;
			float y = 1;
			if (width > 500 || height > 500) {
				x = 500f / width;
				y = 500f / height;
				float scale = x > y ? x : y;

				Matrix mtx = new Matrix();
				mtx.postScale(scale, scale);
				result = Bitmap.createBitmap(result, 0, 0, width, height,
						mtx, true);
			}
		} catch (Exception e) {
			// Any failure, including a null input, returns null instead of throwing.
			e.printStackTrace();
			result = null;
		}

		return result;
	}
}
