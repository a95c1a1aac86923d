/*
 * Fetches a code string for the user's group from the server, renders it as a QR image with the
 * launcher icon in the centre and a caption below, and offers to share it. onCreate shows the
 * loading view and calls loadShareInfo. The server reply reaches onFinish or onFail, and on
 * success buildShareImage composes the bitmap, which is kept in qrBitmap and shown. The share
 * button opens a popup list of matching share apps, and saveQrCode writes qrBitmap onto a white
 * background as a PNG.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gl.lightqhsociaty_13268.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.MessageInfo;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.adapter.ShareAdapter;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.ui.widget.LoadingView;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class QRcodeActivity extends BaseActivity implements ResponseCallback {

	private CustomTitle titleBar;

	private Button shareButton;

	private ImageView qrImage;

	/**
	 * Set only in onFinish; saveQrCode reads it, so saving must come after a successful reply.
	 */
	private Bitmap qrBitmap;
	
	LoadingView loadingView;
	
	private UnionInfo currentUser = UnionInfo.getInstance();
	
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, QRcodeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	private void bindListeners() {
		titleBar.setLeftButtonClick(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * Copies the image onto an opaque white canvas of the same size, because createQrBitmap leaves
	 * every pixel that is not black transparent.
	 */
	private Bitmap drawOnWhite(Bitmap bitmap) {
		Bitmap ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(ret);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return ret;
	}

	private void showQrBitmap(Bitmap bitmap) {
		qrImage.setImageBitmap(bitmap);
	}

	private boolean isTargetPackage(String packageName) {
		// Accepts package names that start with com and end with mms, in addition to the explicit
		// entries in shareTargets.
		return !TextUtils.isEmpty(packageName) && packageName.startsWith("com") && packageName.endsWith("mms");
	}

	/**
	 * Writes the white-backed code to path as a PNG; the quality argument 0 does not matter
	 * because PNG is lossless. Write errors are only printed, so the returned File may point to an
	 * empty or partial file; null is returned only when the copied bitmap is null.
	 */
	final File saveQrCode(String path) {
		FileOutputStream fos = null;
		File file = null;
		Bitmap bitmap = drawOnWhite(qrBitmap);
		if (bitmap == null) {
			UiUtils.showToast(this, "无效的二维码图片");
		} else {
			file = new File(path);
			try {
				fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
				fos.flush();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return file;
	}

	/**
	 * Maps package names offered as share targets to their weight; other matches from
	 * isTargetPackage get weight 3 in showShareDialog.
	 */
	static Map shareTargets = new HashMap();
	static {
		shareTargets.put("com.tencent.mobileqq", 1);
		shareTargets.put("com.tencent.mm", 2);
	}

	final void loadShareInfo() {
		// An id of 0 means the group details are not loaded yet, so they are fetched first through
		// ShareInfoCallback. Otherwise the code is requested with the account fields, and the
		// reply comes to this activity's onFinish or onFail.
		if (currentUser.getId()==0) {
			UnionApi.getUnionDetail(AppUtils.getChannelSuffix((Context) this), new ShareInfoCallback(this));
		} else {
			QihooAccount account = AccountManager.getAccount(QRcodeActivity.this);
			UnionApi.getApkQrCode("" + AppUtils.getChannelSuffix((Context) this), account.c, account.d, QRcodeActivity.this);
		}
	}

	private void initViews() {
		titleBar = (CustomTitle) findViewById(R.id.activity_qrcode_title);
		titleBar.setTitleValue(FansGroupHelper.resolveQrText(QRcodeActivity.this, "二维码"));
		titleBar.showLeftButton();
		titleBar.hiddenRightButton();
		qrImage = (ImageView) findViewById(R.id.activity_qrcode_img);
		qrImage.setDrawingCacheEnabled(true);
		shareButton = (Button) findViewById(R.id.activity_qrcode_sharebtn);

		loadingView = (LoadingView) findViewById(R.id.view_loading);
		loadingView.failClickListener(new FailClickCallback(this));
		loadingView.showLoading();
	}

	private void showShareDialog() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, "");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PackageManager packageManager = getPackageManager();

		// Lists every activity that can receive an image send intent, then keeps only those in
		// shareTargets or passing isTargetPackage. Each one is stored as a map with icon, label,
		// package, class and weight for ShareAdapter.
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		List<Map<String, Object>> tmpList = new ArrayList<Map<String, Object>>();
		for (int j = 0, sum = resolveInfos.size(); j < sum; j++) {
			ResolveInfo info = resolveInfos.get(j);
			if (shareTargets.containsKey(info.activityInfo.packageName) || isTargetPackage(info.activityInfo.packageName)) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("icon", info.loadIcon(packageManager));
				map.put("appName", info.loadLabel(packageManager));
				map.put("packageName", info.activityInfo.packageName);
				map.put("className", info.activityInfo.name);
				Integer weight = (Integer) shareTargets.get(info.activityInfo.packageName);
				if (weight == null) {
					weight = 3;
				}
				map.put("weight", weight);
				tmpList.add(map);
			}

		}
		ShareAdapter adapter = new ShareAdapter(this, tmpList);
		adapter.sortByWeight();
		ListView listView = new ListView(this);
		listView.addHeaderView(createShareHeader());
		
		listView.setAdapter(adapter);
		int screenWidth = UiUtils.getScreenSize(this)[1];
		// Focusable full-width popup anchored to the bottom of the window; the item listener
		// receives the popup as well as the activity.
		PopupWindow dialog = new PopupWindow(listView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		listView.setOnItemClickListener(new ShareItemClickListener(this, dialog));
		dialog.setAnimationStyle(R.style.menu_anim_style);

		dialog.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		dialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}


	/**
	 * Returns a new bitmap as wide as src and 50 plus the text height taller, with src at the top
	 * and the caption centred horizontally, its baseline 50 pixels below src. For a 1080 by 1080
	 * QR and text 30 pixels high, the result is 1080 by 1160 and the baseline sits at y 1130.
	 */
	public Bitmap addCaption(Context context, Bitmap src, String capiton) {
		context.getResources();
		Bitmap.Config bitmapConfig = src.getConfig();
		// set default bitmap config if none
		if (bitmapConfig == null) {
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}
		// resource bitmaps are imutable,
		// so we need to convert it to mutable one
		Bitmap result = src.copy(bitmapConfig, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setColor(Color.rgb(61, 61, 61));
		
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
		paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
		
 
		Rect bounds = new Rect();
		paint.getTextBounds(capiton, 0, capiton.length(), bounds);
		
		
		int x = (result.getWidth() - bounds.width())/2;
		int y = result.getHeight() + 50;
 
		int w = result.getWidth();
		int h = result.getHeight() + 50 + bounds.height();
		Bitmap tempBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tempBitmap);
		canvas.drawBitmap(result, 0, 0, paint);
		 
		canvas.drawText(capiton, x, y, paint);
		return tempBitmap;
	}

	public Bitmap createQrBitmap(String id, Bitmap logoImageSrc, BarcodeFormat format) throws WriterException {

		// 创建缩放后的图片
		Matrix matrix = new Matrix();
		// Scales the logo to exactly 200 by 200 pixels to match the window, twice grayRadius wide,
		// cut from the centre below.
		matrix.setScale((float) 200 / logoImageSrc.getWidth(), (float) 200 / logoImageSrc.getHeight());

		logoImageSrc = Bitmap.createBitmap(logoImageSrc, 0, 0, logoImageSrc.getWidth(), logoImageSrc.getHeight(), matrix, false);
		MultiFormatWriter writer = new MultiFormatWriter();

		Hashtable hints = new Hashtable();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

		// The code is rendered square at the screen width in pixels; error correction H keeps it
		// readable even though the logo covers its centre.
		int sideLength = getResources().getDisplayMetrics().widthPixels;
		int width = sideLength;
		int height = sideLength;
		BitMatrix b = writer.encode(id, format, width, height, hints);

		int QR_WIDTH = b.getWidth(), QR_HEIGHT = b.getHeight();

		int halfW = QR_WIDTH / 2;
		int halfH = QR_HEIGHT / 2;

		// 中心区域绘制logo，其余位置绘制二维码
		int grayRadius = 100;
		int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
		for (int y = 0; y < QR_HEIGHT; y++) {
			for (int x = 0; x < QR_WIDTH; x++) {
				// Pixels strictly inside the centre window take the logo. The rest are black where
				// the matrix bit is set and otherwise stay 0, which is transparent. With width
				// 1080, halfW is 540, x runs from 441 to 639, and the logo column is x plus 100
				// minus 540, that is 1 to 199.
				if (x > halfW - grayRadius && x < halfW + grayRadius && y > halfH - grayRadius && y < halfH + grayRadius) {
					pixels[y * QR_WIDTH + x] = logoImageSrc.getPixel(x + grayRadius - halfW, y + grayRadius - halfH);
				} else if (b.get(x, y)) {
					pixels[y * QR_WIDTH + x] = 0xff000000;
				}
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
		return bitmap;
	}

	public Bitmap buildShareImage(String id) {
		Bitmap bitmap = null;
		try {
			// Any failure while encoding or drawing is printed, and the method returns whatever
			// bitmap was built so far, possibly null.
			bitmap = createQrBitmap(id, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), BarcodeFormat.QR_CODE);
			
			// The caption names the group taken from the shared UnionInfo instance.
			String text = String.format("扫描加入%s公会", currentUser.getName());
			bitmap = addCaption(getApplicationContext(), bitmap, text);
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return bitmap;

	}
	
	public View createShareHeader(){
		View view = LayoutInflater.from(QRcodeActivity.this).inflate(R.layout.view_share_header, null);
		view.setClickable(false);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_qrcode_sharebtn:
			showShareDialog();
			break;
		case R.id.left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		initViews();
		bindListeners();
		loadShareInfo();
	}

	@Override
	public void onFail(Response resp, String id) {
		loadingView.loadingFail();
		UiUtils.showToast(QRcodeActivity.this, "获取二维码信息失败");
	}

	@Override
	public void onFinish(Response resp, String id) {
		MessageInfo mi = JsonParser.parseOfficialAccount(resp.getBody());
		if (mi != null) {
			// A non-zero type with a message is shown as a toast and returns without building the
			// image, leaving the loading view up; a null parse result is treated as a failure.
			if (mi.type != 0 && mi.content != null) {
				UiUtils.showToast(QRcodeActivity.this, mi.content);
				return;
			}
		} else {
			onFail(resp, id);
			return;
		}
		// The sender field of the reply is the text encoded in the QR code.
		qrBitmap = buildShareImage(mi.getSender());
		showQrBitmap(qrBitmap);
		shareButton.setVisibility(View.VISIBLE);
		loadingView.loadingSuccess();
	}

}
