/*
 * Drives the account screen from start to finish and checks each stage. A new phone number
 * registers through the SMS-code form, which starts the push service, shows the union-join toast
 * and closes the screen. After logout, a wrong password is refused and the right one logs the same
 * qid back in. Local accounts and union servers are started first, and their addresses are written
 * into static config before any screen is built.
 */
package com.qihoo.lightqhsociaty.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.AppContext;
import com.qihoo.lightqhsociaty.socket.PushMsgService;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.server.AccountsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UCActivityTest {

	/**
	 * Polls up to 250 times with a 20 ms sleep, about five seconds in all. After each sleep it
	 * drains the main looper, since request callbacks are posted there. The last assert fails the
	 * test if the condition never turned true.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/**
	 * Sets the text straight on the view, with no key events.
	 */
	static void type(UCActivity s, int id, String text) {
		((TextView) s.findViewById(id)).setText(text);
	}

	@Test
	public void newUserRegistersJoinsTheUnionAndLogsInAgain() throws Exception {
		AccountsServer accounts = new AccountsServer();
		ClientAuthInfo.serverUrl = accounts.start();
		UnionServer union = UnionServer.start();
		AppConfig.hostOverride = union.getHost();
		final Context ctx = RuntimeEnvironment.getApplication();
		final UCActivity s = Robolectric.buildActivity(UCActivity.class, UCActivity.newPlainIntent(ctx)).setup().get();
		final ShadowActivity shadow = shadowOf(s);

		s.findViewById(R.id.login_register).performClick();
		type(s, R.id.register_phone, "13800000003");
		s.findViewById(R.id.register_send_code).performClick();
		await(() -> s.findViewById(R.id.register_sms_code).isShown());
		// The SMS code is read from the server's own record for this number, so no real message is
		// needed.
		type(s, R.id.register_sms_code, accounts.smsCode("13800000003"));
		type(s, R.id.register_sms_password, "secret");
		s.findViewById(R.id.register_sms_submit).performClick();
		await(() -> AccountManager.getAccount(ctx) != null);

		// Registration has started the push service; this reads the first service the screen
		// started.
		assertEquals(PushMsgService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
		// a new player of this (guild) build joins the union, then the login screen closes
		await(() -> "加入公会成功!".equals(ShadowToast.getTextOfLatestToast()) && s.isFinishing());
		// The qid from registration, kept to compare with the account after the second login.
		String qid = AccountManager.getAccount(ctx).b;

		// Logging out first is what lets the null check below show that the wrong password saved
		// no account.
		AccountManager.logout(ctx);
		final UCActivity login = Robolectric.buildActivity(UCActivity.class, UCActivity.newPlainIntent(ctx)).setup().get();
		type(login, R.id.login_account, "13800000003");
		type(login, R.id.login_password, "wrong");
		login.findViewById(R.id.login_button).performClick();
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AccountManager.getAccount(ctx));
		type(login, R.id.login_password, "secret");
		login.findViewById(R.id.login_button).performClick();
		// With the right password the screen finishes, and the saved account must carry the same
		// qid as before.
		await(() -> login.isFinishing());
		assertEquals(qid, AccountManager.getAccount(ctx).b);
		union.stop();
		accounts.stop();
	}
}
