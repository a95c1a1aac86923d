/*
 * Exercises the account layer without the login screen. Requests go through RequestDispatcher on
 * the main looper to a local accounts server, and the test itself is the RequestListener. The
 * tests cover the password-change screen, the user-info calls that carry the q and t session
 * values, and AccountManager's saved account. The callbacks store the last success or error in
 * fields, and await() clears them before it waits. So every send must be followed by exactly one
 * await(), and the result must be read before the next send.
 */
package com.qihoo.lightqhsociaty.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.activity.PassChangeActivity;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.account.model.TokenInfo;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.api.request.listener.RequestListener;
import com.qihoo360.accounts.request.RequestDispatcher;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.request2.LoginRequest;
import com.qihoo360.accounts.request2.RegisterRequest;
import com.qihoo360.accounts.server.AccountsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UcAccountTest implements RequestListener {

	/**
	 * Last successful response; set only by onRequestSuccess.
	 */
	GeneralResponse response;
	String error;
	/**
	 * Written only by onRequestError and never cleared by await(), so it is meaningful only right
	 * after a call that failed.
	 */
	int errorCode;

	public void onRequestSuccess(GeneralResponse r) { response = r; }
	public void onRequestError(int type, int code, String msg, GeneralResponse r) { error = msg; errorCode = code; }

	/** Results arrive only while the main looper runs here. */
	void await() throws Exception {
		// Clearing both first stops the previous request's result from ending this wait at once.
		response = null;
		error = null;
		await(() -> response != null || error != null);
	}

	/**
	 * Same polling helper as the login screen test: 250 rounds of 20 ms, idling the main looper
	 * each time, then a hard assert.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/**
	 * Logs in as the registered email with the given password and returns the error message. It
	 * returns null when login succeeded, because await() cleared the field and only an error sets
	 * it.
	 */
	String loginError(Context ctx, ClientAuthInfo auth, String pwd) throws Exception {
		new RequestDispatcher(ctx, auth, Looper.getMainLooper(), this)
				.sendRequest(new LoginRequest(ctx, auth, null, "a@mail.example", pwd, false, "q"));
		await();
		return error;
	}

	@Test
	public void passChangeActivityChangesThePassword() throws Exception {
		AccountsServer server = new AccountsServer();
		ClientAuthInfo.serverUrl = server.start();
		Context ctx = RuntimeEnvironment.getApplication();
		ClientAuthInfo auth = new ClientAuthInfo("YOUR_CLIENT_AUTH_FROM", "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
		RegisterRequest reg = new RegisterRequest(ctx, auth, null);
		reg.setPasswordParams("a@mail.example", "old-pass", false, null);
		new RequestDispatcher(ctx, auth, Looper.getMainLooper(), this).sendRequest(reg);
		await();
		// The register reply's qid, q and t fill the saved account, giving the password screen a
		// logged-in user.
		AccountManager.saveAccount(ctx, new QihooAccount("a@mail.example", response.getJsonObject().getString("qid"),
				response.getJsonObject().getString("q"), response.getJsonObject().getString("t"), false, null));

		final PassChangeActivity screen = Robolectric.buildActivity(PassChangeActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.activity_passchange_oldpass)).setText("wrong");
		((EditText) screen.findViewById(R.id.activity_passchange_newpass)).setText("new-pass");
		((EditText) screen.findViewById(R.id.activity_passchange_newpassagain)).setText("new-pass");
		// submit is called directly with a null view. The wrong old password must produce the
		// error toast and leave the screen open.
		screen.submit(null);
		await(() -> "error:原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) screen.findViewById(R.id.activity_passchange_oldpass)).setText("old-pass");
		screen.submit(null);
		// Finishing is the only success sign checked here; the login checks below confirm the
		// change on the server.
		await(() -> screen.isFinishing());

		QihooAccount account = AccountManager.getAccount(ctx);
		// account.c and account.d hold the saved q and t values (see the field mapping checked in
		// the last test).
		UcAccountRequests.getUserInfo(ctx, "s", account.c, account.d, null, "s", this);
		await();
		assertEquals(account.b, response.getJsonObject().getString("qid"));
		// The old password is now refused and the new one accepted.
		assertEquals("密码错误", loginError(ctx, auth, "old-pass"));
		assertNull(loginError(ctx, auth, "new-pass"));
		server.stop();
	}

	@Test
	public void userInfoCallsUseTheSessionCookies() throws Exception {
		AccountsServer server = new AccountsServer();
		ClientAuthInfo.serverUrl = server.start();
		Context ctx = RuntimeEnvironment.getApplication();
		ClientAuthInfo auth = new ClientAuthInfo("YOUR_CLIENT_AUTH_FROM", "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
		RegisterRequest reg = new RegisterRequest(ctx, auth, null);
		reg.setPasswordParams("a@mail.example", "pass", false, null);
		new RequestDispatcher(ctx, auth, Looper.getMainLooper(), this).sendRequest(reg);
		await();
		String qid = response.getJsonObject().getString("qid");
		String q = response.getJsonObject().getString("q");
		String t = response.getJsonObject().getString("t");

		// Stores custom value 1, which the next call reads back as "sex".
		UcAccountRequests.modifyUserCustomInfo(ctx, qid, q, t, 1, this);
		await();
		UcAccountRequests.getUserCustomInfo(ctx, qid, q, t, this);
		await();
		assertEquals(1, response.getJsonObject().getInt("sex"));
		UcAccountRequests.getUserInfo(ctx, "s", q, t, null, "s", this);
		await();
		assertEquals(qid, response.getJsonObject().getString("qid"));
		// Same q with a t the server never issued; the test expects error code 1042.
		UcAccountRequests.getUserInfo(ctx, "s", q, "stale", null, "s", this);
		await();
		assertEquals(1042, errorCode);
		server.stop();
	}

	@Test
	public void accountIsSavedReadAndCleared() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Relies on each Robolectric test starting with empty app storage.
		assertNull(AccountManager.getAccount(ctx));
		assertNull(AccountManager.getInstance(ctx).userId);
		TokenInfo info = new TokenInfo();
		info.clientId = "13800000002";
		info.qid = "100000009";
		info.qToken = "QQ";
		info.token = "TT";
		info.nickname = "nick";
		// The asserts below show where toAccount puts each TokenInfo field: qid in b, qToken in c,
		// token in d, clientId through a(), and the nickname.
		AccountManager.saveAccount(ctx, info.toAccount());

		QihooAccount account = AccountManager.getAccount(ctx);
		assertEquals("100000009", account.b);
		assertEquals("QQ", account.c);
		assertEquals("TT", account.d);
		assertEquals("13800000002", account.a());
		assertEquals("nick", account.getNickname());
		// The AccountManager instance exposes the saved qid as userId and the token as
		// sessionToken.
		assertEquals("100000009", AccountManager.getInstance(ctx).userId);
		assertEquals("TT", AccountManager.getInstance(ctx).sessionToken);

		// getAvatarUrl reads the per-account preference stored under this key.
		AccountManager.saveAccountPref(ctx, account, "key_avatorurl", "http://127.0.0.1/a.png");
		assertEquals("http://127.0.0.1/a.png", AccountManager.getInstance(ctx).getAvatarUrl());

		AccountManager.clearAccount(ctx);
		assertNull(AccountManager.getAccount(ctx));
	}
}
