/*
 * Builds the app's on-screen prompts: popup menus, confirmation and info dialogs, a gift-claim
 * dialog, a toast and a download-complete notification. Most dialog methods follow one sequence.
 * They inflate a layout, create an AlertDialog and attach listener objects that hold the caller's
 * DialogButtonCallback and the dialog. They then show it and replace the window content with the
 * inflated view at a computed width. The popup and gift methods read the current account from
 * AccountManager, and the gift dialog starts two UnionApi requests whose callbacks fill in its
 * views.
 */
package com.qihoo.lightqhsociaty.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;
import com.qihoo.lightqhsociaty.ui.listener.AvatarMenuListener;
import com.qihoo.lightqhsociaty.ui.listener.GiftPickDialogListener;
import com.qihoo.lightqhsociaty.ui.listener.MenuActionListener;
import com.qihoo.lightqhsociaty.ui.widget.QPopupWindow;
import com.qihoo.lightqhsociaty.update.DownloadProgressHandler;
import com.qihoo.lightqhsociaty.update.UpdateInfo;
import com.qihoo360.accounts.QihooAccount;

public class UiUtils {

	/**
	 * Index 0 is the width and index 1 the height, both in pixels.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int w = dm.widthPixels;// 比如:720
		int h = dm.heightPixels;// 比如:1280
		int[] result = { w, h };
		return result;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void showAvatarPopup(final Activity activity,View parent,AvatarMenuListener listener){
		AccountManager.getAccount(activity);
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		// 引入菜单的布局
		View menuView = inflater.inflate(R.layout.popupview_avator, null);

		// 声明一个PopupWindow对象
		int[] screenSize = getScreenSize(activity);
		// The popup is full width and one third of the screen height, e.g. 1280 px tall gives 426
		// px; the true flag makes it focusable.
		android.widget.PopupWindow popupWindow = new android.widget.PopupWindow(
				menuView, LayoutParams.FILL_PARENT, screenSize[1] / 3, true);
		Drawable drawable = new ColorDrawable(Color.WHITE);
		popupWindow.setBackgroundDrawable(drawable);
		popupWindow.setFocusable(true);
		// A caller may pass null to get a default listener for this activity; one listener serves
		// all three items and is given the popup window.
		if(listener==null){
			listener = new AvatarMenuListener(activity);
		}
		listener.setPopupWindow(popupWindow);
		menuView.findViewById(R.id.menu_avator_fromphoto)
		.setOnClickListener(listener);
		menuView.findViewById(R.id.menu_avator_fromcarema)
		.setOnClickListener(listener);
		menuView.findViewById(R.id.menu_avator_cancel)
		.setOnClickListener(listener);

		popupWindow.setAnimationStyle(R.style.avator_anim_style);
		// The popup is anchored to the bottom of the window that holds parent, with no offset.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
		popupWindow.setOnDismissListener(new PopupDismissListener());
	}
	
	public static void showDeleteDialog(final Activity activity, DialogButtonCallback callback) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 设置对话框是可取消的
		builder.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View view = inflater.inflate(R.layout.dialog_wjx_del, null);

		// The builder contributes only the cancelable flag; the visible content is the inflated
		// view set below.
		final AlertDialog dlg = builder.create();

		view.findViewById(R.id.dialog_wjx_confirm).setOnClickListener(
				new PositiveButtonListener(callback, dlg));
		view.findViewById(R.id.dialog_wjx_cancel).setOnClickListener(
				new NegativeButtonListener(callback, dlg));

		dlg.show();
		// Content is replaced only after show(), because the dialog installs its own layout when
		// first shown and would overwrite this view; here it spans the full width.
		dlg.getWindow().setContentView(view,
				new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public static void showNetFailDialog(final Activity activity, DialogButtonCallback callback, boolean cancelalbe) {
		// 240 dp is converted to pixels for the current density, e.g. 480 px at density 2.0.
		int windowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				240, activity.getResources().getDisplayMetrics());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 设置对话框是可取消的
		builder.setCancelable(cancelalbe);
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View view = inflater.inflate(R.layout.dialog_net_fail, null);

		final AlertDialog dlg = builder.create();

		// The two buttons use different listener types, each holding the callback and the dialog.
		view.findViewById(R.id.dialog_net_confirm).setOnClickListener(
				new YesButtonListener(callback, dlg));
		view.findViewById(R.id.dialog_net_cancel).setOnClickListener(
				new DismissButtonListener(callback, dlg));

		dlg.show();
		dlg.getWindow().setContentView(view,
				new LayoutParams(windowWidth, LayoutParams.WRAP_CONTENT));
	}
	
	public static void showFansRejectDialog(final Activity activity, DialogButtonCallback callback, boolean cancelalbe, String content) {
		int windowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				240, activity.getResources().getDisplayMetrics());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 设置对话框是可取消的
		builder.setCancelable(cancelalbe);
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View view = inflater.inflate(R.layout.dialog_fans_reject, null);

		final AlertDialog dlg = builder.create();
		
		TextView dialogmsg = (TextView) view
				.findViewById(R.id.dialog_reject_msg);
		// Prefixing with an empty string turns null content into the text "null" instead of
		// passing null.
		dialogmsg.setText(""+content);
		view.findViewById(R.id.dialog_reject_confirm).setOnClickListener(
				new ConfirmButtonListener(callback, dlg));
		view.findViewById(R.id.dialog_reject_cancel).setOnClickListener(
				new CancelButtonListener(callback, dlg));

		dlg.show();
		dlg.getWindow().setContentView(view,
				new LayoutParams(windowWidth, LayoutParams.WRAP_CONTENT));
	}
	
	public static void showUpdateDialog(final Activity activity, final UpdateInfo info, DialogButtonCallback cb, boolean cancelalbe) {
		String updateinfo = info.updateInfo;
		// An empty or null update text falls back to a default message.
		if (TextUtils.isEmpty(updateinfo))
			updateinfo = "比较重要的升级。\n\n";
		int windowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				240, activity.getResources().getDisplayMetrics());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 设置对话框是可取消的
		builder.setCancelable(cancelalbe);
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View view = inflater.inflate(R.layout.dialog_update, null);

		final AlertDialog dlg = builder.create();
		TextView updateinfoview = (TextView) view.findViewById(R.id.update_info);
		updateinfoview.setText(updateinfo);
		final LinearLayout ll_btn_layout = (LinearLayout) view.findViewById(R.id.ll_btn_layout);
		final LinearLayout ll_update_layout = (LinearLayout) view.findViewById(R.id.ll_update_layout);
		ProgressBar imageView = (ProgressBar) view.findViewById(R.id.update_progress);
		TextView textView = (TextView) view.findViewById(R.id.update_perinfo);
		// The handler is given this dialog's progress bar and text view, so download progress is
		// shown inside the dialog.
		final DownloadProgressHandler handler = new DownloadProgressHandler(activity, imageView,textView);
		// Confirm is wired with both layouts, the update info and the handler rather than the
		// dialog and callback; only cancel reports to cb.
		view.findViewById(R.id.update_confirm).setOnClickListener(
				new UpdateConfirmListener(ll_btn_layout,
						ll_update_layout, activity, info, handler));
		view.findViewById(R.id.update_cancel).setOnClickListener(
				new NegativeButtonListener(cb,dlg));

		dlg.show();
		// Unlike the other small dialogs, this one uses the full width.
		dlg.getWindow().setContentView(view,
				new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public static void showGhConfirmDialog(final Activity activity, String content,
			DialogButtonCallback cb, boolean cancelalbe) {

		int windowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				240, activity.getResources().getDisplayMetrics());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 设置对话框是可取消的
		builder.setCancelable(cancelalbe);
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View view = inflater.inflate(R.layout.dialog_gh_confirm, null);

		TextView dialogmsg = (TextView) view
				.findViewById(R.id.dialog_mvgh_msg);
		dialogmsg.setText(""+content);

		final AlertDialog dlg = builder.create();
		view.findViewById(R.id.dialog_mvtogh_confirm).setOnClickListener(
				new PositiveButtonListener(cb, dlg));
		view.findViewById(R.id.dialog_mvtogh_cancel).setOnClickListener(
				new NegativeButtonListener(cb,dlg));

		dlg.show();
		dlg.getWindow().setContentView(view,
				new LayoutParams(windowWidth, LayoutParams.WRAP_CONTENT));
	}
	
	//获取礼品对话框
	public static void showGetGiftDialog(final Activity activity, String giftName ,final String giftId,final WebView webView, boolean cancelalbe) {
		
		Builder alertBuilder = new AlertDialog.Builder(activity);
									
		// The builder is always cancelable here; the cancelalbe argument goes to the pick listener
		// instead.
		alertBuilder.setCancelable(true);
		 LayoutInflater inflater = LayoutInflater.from(activity);
		// 首先得到整个View
		final View view = inflater.inflate(R.layout.dialog_getgift, null);
		final EditText DialogInputName=(EditText)view.findViewById(R.id.dialog_getgift_edityzm);
		final TextView DialogContent = (TextView) view
				.findViewById(R.id.dialog_getgift_contr);	
		final Button GiftLingQu=(Button) view.findViewById(R.id.dialog_getgift_lingqu);
		final Button GiftQuxiao=(Button) view.findViewById(R.id.dialog_getgift_quxiao);	
		ImageView GiftCaptach=(ImageView) view.findViewById(R.id.dialog_getgift_yzm);
		final AlertDialog dlg=alertBuilder.create();
		
		//点击事件
		GiftPickDialogListener ll = new GiftPickDialogListener(activity,dlg,DialogInputName,giftId,webView,cancelalbe);
		
		// One listener handles both claim and cancel, and it holds the input field, gift id and
		// WebView.
		GiftLingQu.setOnClickListener(ll) ;
		GiftQuxiao.setOnClickListener(ll);

		
		dlg.show();//弹出对话框
		
		// The width is three quarters of the screen width, e.g. 720 px gives 540 px.
		int width=(int)(0.75*getScreenWidth(activity));//根据手机屏幕大小调整窗口大小
		
		dlg.getWindow().setContentView(view,
								new LayoutParams(width, LayoutParams.WRAP_CONTENT));	
		dlg.getWindow().clearFlags(131080);
		dlg.getWindow().setSoftInputMode(4);

		// The account is read after the dialog is shown; its c and d fields are passed unchanged
		// to both requests.
		QihooAccount qh=AccountManager.getAccount(activity);
		
		// Both requests answer through callbacks that fill GiftCaptach and update DialogContent,
		// GiftLingQu and the listener, so the dialog first appears without that data.
		UnionApi.getCaptcha(qh.c, qh.d,giftName, new CaptchaImageCallback(GiftCaptach));
		
		UnionApi.getGiftRemain(giftId, qh.c, qh.d, new GiftCodeCallback(DialogContent,GiftLingQu,ll));
		
	}

	public static void showDownloadNotification(final Context context,
			final long downloadId) {
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		// Looks up the download row for downloadId only.
		query.setFilterById(downloadId);
		Cursor cursor = downloadManager.query(query);
		Logger.logDebug("UIUtils", "Cursor.size:" + cursor.getCount());
		// Only the first row is used; with no matching row, only a debug message is logged.
		if (cursor != null && cursor.moveToFirst()) {
            String apkPath = "";

            // Appending to "" turns a null column value into the text "null".
            apkPath += cursor.getString(cursor.getColumnIndex("local_filename"));
            String mimeType = cursor.getString(cursor.getColumnIndex("media_type"));

			// 设定按下Notifation后的行为
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("下载完成")
                        .setAutoCancel(true)
                        .setContentText(apkPath);
                PendingIntent pending = null;

                if ("application/vnd.android.package-archive".equals(mimeType)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is needed because context need not be an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
                    pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    Intent intent = new Intent(context,MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    pending =  PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // The notification id is downloadId reduced below Integer.MAX_VALUE to fit an int,
                // e.g. 2147483650 becomes 3; ids differing by a multiple of it share one
                // notification.
                builder.setContentIntent(pending);
				((NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE))
						.notify((int)(downloadId % Integer.MAX_VALUE), builder.build());

                Logger.logDebug("UIUtils","发送成功查询到该下载记录,notifyId:"+downloadId);
    		}else{
			Logger.logDebug("UIUtils","为查询到该下载记录,notifyId:"+downloadId);
		}
	}

	public static void showMenuPopup(final Context context,View parent) {
		
		QihooAccount qh =AccountManager.getAccount(context);
		// Without an account the user is sent to login and no menu is shown.
		if (qh == null) {

			context.startActivity(UCActivity.newLoginIntent(context));

		} else  {

			LayoutInflater inflater = LayoutInflater.from(context);
			// 引入菜单的布局
			View menuView = inflater.inflate(R.layout.popupview_menuview, null);
			
			// 声明一个PopupWindow对象,必须制定宽和高
			QPopupWindow popupwindow = new QPopupWindow(menuView,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			popupwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

			// 使其聚集
			popupwindow.setFocusable(true);
			TextView qrtext = (TextView) menuView
					.findViewById(R.id.menu_erweima_txt);
			// The QR label text comes from FansGroupHelper, with "二维码" passed to it.
			qrtext.setText(FansGroupHelper.resolveQrText(context, "二维码"));
			
			View menuView1 = menuView.findViewById(R.id.menu_erweima);
			View menuView2 = menuView.findViewById(R.id.menu_usermanage);
			View menuView3 = menuView.findViewById(R.id.menu_accountpass);
			View menuView4 = menuView.findViewById(R.id.menu_ghmanage);
			View menuView5 = menuView.findViewById(R.id.menu_exit);	
			View diver=menuView.findViewById(R.id.menu_diver_exit);//分割线
			
			
		
			MenuActionListener listener = new MenuActionListener(context,popupwindow);
			String str= ""+UnionInfo.getInstance().getUserId();
			
			// The management item and its divider show only when the account's b field equals the
			// UnionInfo user id as text.
			if (qh.b.equals(str)) {
				menuView4.setVisibility(View.VISIBLE);
				diver.setVisibility(View.VISIBLE);
			} else {
				menuView4.setVisibility(View.GONE);
				diver.setVisibility(View.GONE);
			}
			// All five items share one listener, which also holds the popup.
			menuView1.setOnClickListener(listener);
			menuView2.setOnClickListener(listener);
			menuView3.setOnClickListener(listener);
			menuView4.setOnClickListener(listener);
			menuView5.setOnClickListener(listener);
			// The posted runnable runs later; the width used below comes from the immediate
			// measure instead.
			menuView.post(new PopupLayoutRunnable(menuView));
			// Measuring with UNSPECIFIED specs gives the menu's natural size before it is
			// attached.
			menuView.measure(
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int mPopWindowWidth = menuView.getMeasuredWidth();
			popupwindow.setDismissAnimator(new PopupDismissAnimator(menuView
					));
			// An x offset of parent width minus menu width right-aligns the menu under parent,
			// e.g. parent 100 px and menu 300 px gives -200.
			popupwindow.showAsDropDown(parent,  -mPopWindowWidth+parent.getWidth(), 0);
		}

	}
	public static void showToast(final Context context,String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void showDatingDownloadDialog(final MainActivity activity) {

		LayoutInflater inflater = LayoutInflater.from(activity);
		// 首先得到整个View
		final View view = inflater.inflate(
				R.layout.dialog_download_dating, null);

		// A default builder is used, so the dialog is cancelable; content is still set after
		// show().
		AlertDialog dlg = new AlertDialog.Builder(activity).create();

		dlg.show();
		// The width is 80% of the screen width, e.g. 720 px gives 576 px.
		int w=(int)(0.8*getScreenWidth(activity));
		dlg.getWindow().setContentView(view,
				new LayoutParams(w, LayoutParams.WRAP_CONTENT));

		Button btnCancel = (Button) view.findViewById(R.id.dialog_left_btn);
		Button btnDownload = (Button) view
				.findViewById(R.id.dialog_right_btn);
		// Cancel gets only the dialog; download also gets the activity.
		btnCancel.setOnClickListener(new DatingCancelListener(dlg));
		btnDownload
				.setOnClickListener(new DownloadClickListener(dlg, activity));
	}
	public static void showGhTipDialog(final Activity activity,String content, DialogButtonCallback cb,boolean cancelalbe){
		int windowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				240, activity.getResources().getDisplayMetrics());
		Builder alertBuilder = new AlertDialog.Builder(activity);
		// 设置对话框是可取消的
				alertBuilder.setCancelable(cancelalbe);
				LayoutInflater inflater = LayoutInflater.from(activity);
				// 首先得到整个View
				final View view = inflater.inflate(R.layout.dialog_gh_hztip, null);
				TextView dialogmsg = (TextView) view
						.findViewById(R.id.dialog_mvgh_msg);
				dialogmsg.setText(""+content);
				AlertDialog dlg = alertBuilder.create();
				// Only one button is wired, and its listener receives cb and dlg.
				view.findViewById(R.id.dialog_mvtogh_hzexit).setOnClickListener(new OkButtonListener(cb,dlg));
				dlg.show();
				dlg.getWindow().setContentView(view,
										new LayoutParams(windowWidth, LayoutParams.WRAP_CONTENT));
	}
}
