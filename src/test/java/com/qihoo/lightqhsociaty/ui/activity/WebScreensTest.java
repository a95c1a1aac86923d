package com.qihoo.lightqhsociaty.ui.activity;

import static com.qihoo.lightqhsociaty.ui.activity.WJXActivity2Test.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.ui.widget.GiftPickOrderDialog;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.DownloadDao;
import com.qihoo.lightqhsociaty.webview.BBSWebCallNativeInterface;
import com.qihoo.lightqhsociaty.webview.LightWebCallNativeInterface;

import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.LocalChatServer;

import uk.co.senab.photoview.PhotoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;

/** The web container's jobs, opened from the main hub, with the page's bridge calls made as the WebView makes them. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	UnionServer server;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = UnionServer.start();
		AppConfig.hostOverride = server.getHost();
		StartActivityTest.setFansFlavour(0);
		StartActivityTest.login("10001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		AppConfig.hostOverride = null;
		StartActivityTest.setFansFlavour(0);
		MainActivity.fansApplyStatus = -1;
	}

	WebPageActivity open(int tile) {
		main.findViewById(tile).performClick();
		return Robolectric.buildActivity(WebPageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** what the stand-in holds */
	@SuppressWarnings("unchecked")
	<T> T held(String name) throws Exception {
		Field f = UnionServer.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(server);
	}

	/** the page the web view loaded, as the stand-in serves it */
	static String page(WebPageActivity web) throws Exception {
		InputStream in = new URL(shadowOf(web.webView).getLastLoadedUrl()).openStream();
		String html = new String(readAll(in), "UTF-8");
		in.close();
		return html;
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** a picture on this machine, as a gallery hands it back */
	static Intent picked(Context context) throws Exception {
		File file = new File(context.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return new Intent().setData(Uri.fromFile(file));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void giftPickShowsTheCodeAndTellsThePage() throws Exception {
		final WebPageActivity shop = open(R.id.activity_gh_navgift);
		// the shop page's button: lightgh.getBy(giftId)
		assertTrue(page(shop).contains("lightgh.getBy('9001')"));
		((LightWebCallNativeInterface) shadowOf(shop.webView).getJavascriptInterface("lightgh")).getBy("9001");
		await(() -> ShadowDialog.getLatestDialog() != null);
		final Dialog pick = ShadowDialog.getLatestDialog();
		await(() -> ((ImageView) pick.findViewById(R.id.dialog_getgift_yzm)).getDrawable() instanceof BitmapDrawable
				&& "剩余2个".equals(((TextView) pick.findViewById(R.id.dialog_getgift_contr)).getText().toString()));
		((EditText) pick.findViewById(R.id.dialog_getgift_edityzm)).setText(((Map<String, String>) held("captchas")).get("10001"));
		pick.findViewById(R.id.dialog_getgift_lingqu).performClick();
		await(() -> ShadowDialog.getLatestDialog() != pick && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("SWD-AAAA-0001", ((TextView) success.findViewById(R.id.dialog_getgift_lbm)).getText().toString());
		success.findViewById(R.id.dialog_getgift_copy).performClick();
		ClipboardManager clip = (ClipboardManager) shop.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("SWD-AAAA-0001", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(shadowOf(shop.webView).getLastLoadedUrl().startsWith("javascript:Gift.buySuccess({\"giftId\":\"9001\""));
	}

	@Test
	public void forumPostGoesOutWithItsPictureAndThePageFollows() throws Exception {
		final WebPageActivity bbs = open(R.id.activity_gh_hotevent);
		// the forum page's "post" button: mWebView.postArticle(fid, tid, url)
		assertTrue(page(bbs).contains("mWebView.postArticle('7','0',location.href)"));
		((BBSWebCallNativeInterface) shadowOf(bbs.webView).getJavascriptInterface("mWebView")).postArticle("7", "0", shadowOf(bbs.webView).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		Intent postIntent = shadowOf(bbs).getNextStartedActivityForResult().intent;
		final BbsPostArticleActivity post = Robolectric.buildActivity(BbsPostArticleActivity.class, postIntent).setup().get();
		((EditText) post.findViewById(R.id.activity_bbspostarticle_edittext_title)).setText("周末攻城");
		((EditText) post.findViewById(R.id.activity_bbspostarticle_edittext_content)).setText("周六晚八点集合");
		post.findViewById(R.id.image_photo).performClick();
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(post));
		post.findViewById(R.id.activity_bbspostarticle_title_post_button).performClick();
		await(() -> post.isFinishing());
		JSONObject thread = ((JSONArray) held("threads")).getJSONObject(0);
		assertEquals("周末攻城", thread.getString("subject"));
		assertEquals("7", thread.getString("fid"));
		assertEquals(1, thread.getInt("images"));
		shadowOf(bbs).receiveResult(postIntent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
		assertEquals("http://" + server.getHost() + "/bbs/thread/" + thread.getInt("id"), shadowOf(bbs.webView).getLastLoadedUrl());
		assertTrue(page(bbs).contains("周末攻城 周六晚八点集合"));
	}

	/** the gallery's images: a picked row names a file on this machine */
	public static class Gallery extends ContentProvider {
		static File file;

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {"image:5", file.getPath()});
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String w, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String w, String[] a) { return 0; }
	}

	@Test
	public void fansApplicationGoesOutWithTheFormAndAPhoto() throws Exception {
		StartActivityTest.setFansFlavour(1);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> MainActivity.fansApplyStatus == 100);
		main.findViewById(R.id.activity_gh_navfans).performClick();
		Intent started = null;
		for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null;) {
			started = i;
		}
		final FansActivity fans = Robolectric.buildActivity(FansActivity.class, started).setup().get();
		((EditText) fans.findViewById(R.id.et_name)).setText("李雷");
		((EditText) fans.findViewById(R.id.et_game)).setText("剑侠传");
		((EditText) fans.findViewById(R.id.et_phone)).setText("13800138000");
		((EditText) fans.findViewById(R.id.et_address)).setText("人民路1号");
		((CheckBox) fans.findViewById(R.id.et_yinyue)).setChecked(true);
		// the province picker, then the cities of the picked province
		fans.findViewById(R.id.sp_city).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		fans.findViewById(R.id.sp_cheng).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		fans.findViewById(R.id.iv_pic1).performClick();
		Gallery.file = new File(picked(fans).getData().getPath());
		Robolectric.setupContentProvider(Gallery.class, "media");
		shadowOf(fans).receiveResult(shadowOf(fans).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/5")));
		fans.findViewById(R.id.bt_commit).performClick();
		await(() -> fans.isFinishing());
		JSONObject applied = ((JSONObject) held("fans")).getJSONObject("10001");
		assertEquals("李雷", applied.getString("realname"));
		assertEquals("上海", applied.getString("province"));
		assertEquals(((TextView) fans.findViewById(R.id.sp_cheng)).getText().toString(), applied.getString("city"));
		assertEquals(1, applied.getInt("images"));
	}

	@Test
	public void adminGiftOrderTellsThePageOrOffersTheUnionsRoom() throws Exception {
		UnionInfo.getInstance().setUserId(10001);
		final WebPageActivity shop = open(R.id.activity_gh_navgift);
		LightWebCallNativeInterface lightgh = (LightWebCallNativeInterface) shadowOf(shop.webView).getJavascriptInterface("lightgh");
		// the chairman reserves a gift: the page is told to take it off
		lightgh.getOrderByAdmin("9002");
		await(() -> "javascript:Gift.remove(9002)".equals(shadowOf(shop.webView).getLastLoadedUrl()));
		assertTrue(((JSONArray) held("gifts")).getJSONObject(1).getBoolean("reserved_10001"));
		// a member's order that fails offers the union's chat room, asked for over gRPC
		LocalChatServer chat = new LocalChatServer();
		String host = AppConfig.serverHost;
		int port = AppConfig.serverPort;
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.serverPort = chat.start(0);
		try {
			StartActivityTest.login("10002");
			DataManager.getInstance().setPrimaryConfig(null);
			lightgh.getOrderByAdmin("9003");
			await(() -> ShadowDialog.getLatestDialog() instanceof GiftPickOrderDialog);
			ShadowDialog.getLatestDialog().findViewById(R.id.gift_order_connect).performClick();
			await(() -> shadowOf(shop).peekNextStartedActivity() != null);
			Intent room = shadowOf(shop).getNextStartedActivity();
			assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
			assertEquals("union 13268", room.getStringExtra("roomName"));
		} finally {
			ChannelSvc.getInstance().closeChannel();
			chat.stop();
			AppConfig.serverHost = host;
			AppConfig.serverPort = port;
		}
	}

	@Test
	public void pageDownloadsItsGameAndIsToldTheProgress() throws Exception {
		final WebPageActivity shop = open(R.id.activity_gh_navgift);
		String html = page(shop);
		int from = html.indexOf("lightgh.downstart(JSON.stringify(") + "lightgh.downstart(JSON.stringify(".length();
		((LightWebCallNativeInterface) shadowOf(shop.webView).getJavascriptInterface("lightgh")).downstart(html.substring(from, html.indexOf("))", from)));
		await(() -> "javascript:App.execdowncmd(501,100,1)".equals(shadowOf(shop.webView).getLastLoadedUrl()));
		assertEquals(20480, new File(new DownloadDao(shop).getFilePath("501")).length());
	}

	@Test
	public void feedPictureOpensInTheViewerAndATapClosesIt() throws Exception {
		main.findViewById(R.id.activity_gh_navwjx).performClick();
		final WJXActivity2 feed = Robolectric.buildActivity(WJXActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
		await(() -> feed.adapter.getCount() == 1);
		final View picture = feed.adapter.getView(0, null, feed.listView.getRefreshableView()).findViewById(R.id.listitem_friendcircle_event_img);
		await(() -> picture.getVisibility() == View.VISIBLE);
		picture.performClick();
		final SimpleImageDisplayActivity viewer = Robolectric.buildActivity(SimpleImageDisplayActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
		final PhotoView photo = (PhotoView) viewer.findViewById(R.id.activity_simapleimagedisplay_pv);
		await(() -> photo.getDrawable() != null);
		// PhotoView's tap, as its attacher reports it
		photo.getOnViewTapListener().onViewTap(photo, 1, 1);
		assertTrue(viewer.isFinishing());
	}
}
