package com.qihoo360.accounts.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.uc.UcArgs;
import com.qihoo360.accounts.account.model.TokenInfo;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.server.AccountsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BaseAccountActivityTest {

	public static class Screen extends BaseAccountActivity {
		TokenInfo result;

		@Override
		public void onLoginResult(TokenInfo tokenInfo) {
			result = tokenInfo;
		}

		@Override
		public void onFailResult(TokenInfo tokenInfo) {
		}
	}

	static AccountsServer server = new AccountsServer();

	@BeforeClass
	public static void startServer() throws Exception {
		ClientAuthInfo.serverUrl = server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static Screen open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class);
		intent.putExtras(UcArgs.buildDefaultArgs(UcArgs.addTypeOne, null));
		return Robolectric.buildActivity(Screen.class, intent).setup().get();
	}

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	static void type(Screen s, int id, String text) {
		((TextView) s.findViewById(id)).setText(text);
	}

	static boolean shown(Screen s, int id) {
		return s.findViewById(id).isShown();
	}

	@Test
	public void registerBySmsThenLogInAndWrongPasswordIsRefused() throws Exception {
		final Screen reg = open();
		reg.findViewById(R.id.login_register).performClick();
		assertTrue(shown(reg, R.id.register_phone));
		type(reg, R.id.register_phone, "13800000001");
		reg.findViewById(R.id.register_send_code).performClick();
		await(() -> shown(reg, R.id.register_sms_code));
		type(reg, R.id.register_sms_code, server.smsCode("13800000001"));
		type(reg, R.id.register_sms_password, "secret1");
		reg.findViewById(R.id.register_sms_submit).performClick();
		await(() -> reg.result != null);

		final Screen login = open();
		type(login, R.id.login_account, "13800000001");
		type(login, R.id.login_password, "wrong");
		login.findViewById(R.id.login_button).performClick();
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(login.result);
		type(login, R.id.login_password, "secret1");
		login.findViewById(R.id.login_button).performClick();
		await(() -> login.result != null);
		assertEquals(reg.result.qid, login.result.qid);
		assertTrue(login.result.token.length() > 0);
	}
}
