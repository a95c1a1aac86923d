/*
 * Registers an account through RequestDispatcher against AccountsServer and saves it with
 * AccountManager. It then drives ModifyPersonActivity: setting the nickname and sex and clicking
 * left_btn saves them, and a cropped PNG given to onPhotoCropped uploads an avatar. The test
 * object is itself the RequestListener, so onRequestSuccess keeps the last JSON in reply. Every
 * wait pumps the main looper, because the replies are delivered there.
 */
package com.qihoo.lightqhsociaty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UcAccountRequests;
import com.qihoo.lightqhsociaty.ui.activity.ModifyPersonActivity;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.api.request.listener.RequestListener;
import com.qihoo360.accounts.request.RequestDispatcher;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.request2.RegisterRequest;
import com.qihoo360.accounts.server.AccountsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Edit profile: the screen saves nickname and sex and uploads the cropped avatar to the accounts stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest implements RequestListener {
	/**
	 * Null until a success arrives; set back to null before a later call so that only a fresh
	 * answer counts.
	 */
	JSONObject reply;

	public void onRequestSuccess(GeneralResponse r) { reply = r.getJsonObject(); }
	/**
	 * Errors are ignored, so a failed request shows up only as a wait that runs out.
	 */
	public void onRequestError(int type, int code, String msg, GeneralResponse r) { }

	/** runs the main looper (the replies come through it) until the condition holds */
	static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// Tries up to 250 × 20 ms, about 5 s, and never fails by itself; the assertions after each
		// wait catch a timeout.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void savesNicknameSexAndAvatar() throws Exception {
		AccountsServer server = new AccountsServer();
		ClientAuthInfo.serverUrl = server.start();
		final Context ctx = RuntimeEnvironment.getApplication();
		ClientAuthInfo auth = new ClientAuthInfo("YOUR_CLIENT_AUTH_FROM", "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
		RegisterRequest reg = new RegisterRequest(ctx, auth, null);
		reg.setPasswordParams("p@mail.example", "pass", false, null);
		new RequestDispatcher(ctx, auth, Looper.getMainLooper(), this).sendRequest(reg);
		await(() -> reply != null);
		// The account is built from the qid, q and t fields of the registration reply.
		final QihooAccount account = new QihooAccount("p@mail.example", reply.getString("qid"), reply.getString("q"),
				reply.getString("t"), false, null);
		AccountManager.saveAccount(ctx, account);
		// as AppContext does; the manifest does not name it yet
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ctx));

		// setup runs create, start and resume, so the views found below exist.
		ModifyPersonActivity screen = Robolectric.buildActivity(ModifyPersonActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.activity_modifyperson_nick)).setText("新昵称");
		((TextView) screen.findViewById(R.id.activity_modifyperson_sex)).setText("男");
		screen.findViewById(R.id.left_btn).performClick();
		// Saving the nickname is asynchronous. c() of the saved account holds the nickname once
		// the save lands.
		await(() -> "新昵称".equals(AccountManager.getAccount(ctx).c()));
		assertEquals("新昵称", AccountManager.getAccount(ctx).c());
		reply = null;
		// Asks the server again each round with getUserCustomInfo until an answer shows sex 1.
		// Setting reply to null beforehand means the registration reply cannot satisfy the check.
		await(() -> {
			// Entering "男" as the sex is stored as 1.
			if (reply != null && reply.optInt("sex") == 1) return true;
			UcAccountRequests.getUserCustomInfo(ctx, account.b, account.c, account.d, this);
			return false;
		});
		assertEquals(1, reply.getInt("sex"));

		ImageView avatar = (ImageView) screen.findViewById(R.id.activity_modifyperson_avator);
		// Kept so the end of the test can check that the avatar drawable was replaced.
		Drawable before = avatar.getDrawable();
		avatar.performClick();
		File png = new File(ctx.getCacheDir(), "crop.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// An 8×8 bitmap is enough for a valid PNG to upload.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Calling the crop callback directly passes the file to the screen without a crop
		// activity.
		screen.onPhotoCropped(Uri.fromFile(png));
		// d() of the saved account holds the avatar URL after the upload.
		await(() -> AccountManager.getAccount(ctx).d() != null);
		String url = AccountManager.getAccount(ctx).d();
		assertNotNull(url);
		// The URL must be fetchable and have content; read returns -1 on an empty body.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(in.read() >= 0);
		}
		assertNotSame(before, avatar.getDrawable());
		server.stop();
	}
}
