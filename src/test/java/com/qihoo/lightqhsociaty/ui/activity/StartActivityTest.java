/*
 * Covers where StartActivity routes and what MainActivity shows. It also holds helpers the other
 * activity tests reuse: setFansFlavour switches the build flavour, login saves an account, and
 * awaitStarted and awaitText pump the main looper while server answers arrive on other threads.
 * Each test gets a fresh UnionServer whose host goes into AppConfig.hostOverride. tearDown clears
 * that override so a later test never points at a stopped server.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.role.RoleFactory;
import com.qihoo.lightqhsociaty.socket.PushMsgService;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo360.accounts.QihooAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The start route from the launcher and the main hub it opens, against the union stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	UnionServer server;

	@Before
	public void setUp() throws Exception {
		server = UnionServer.start();
		AppConfig.hostOverride = server.getHost();
		setFansFlavour(0);
	}

	@After
	public void tearDown() {
		server.stop();
		AppConfig.hostOverride = null;
	}

	/** the build's is_fans meta-data; the helpers read it once a process, so their caches are reset */
	static void setFansFlavour(int isFans) throws Exception {
		// getInternalMutablePackageInfo returns the package info Robolectric serves to the app, so
		// writing its metaData changes what the app reads back.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// The manifest may declare no meta-data, which leaves the bundle null; a bundle is created
		// before the flag is put.
		if (info.applicationInfo.metaData == null) {
			info.applicationInfo.metaData = new Bundle();
		}
		info.applicationInfo.metaData.putInt("is_fans", isFans);
		// Writing -1 into each cached field makes both helpers read is_fans again on their next
		// use.
		setStatic(FansGroupHelper.class, "fansStatus", -1);
		setStatic(RoleFactory.class, "fansRole", -1);
	}

	static void setStatic(Class<?> cls, String name, int value) throws Exception {
		// getDeclaredField finds only fields declared on cls itself, not inherited ones. setInt
		// with a null target requires the field to be a static int.
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(null, value);
	}

	static void login(String qid) {
		AccountManager.saveAccount(RuntimeEnvironment.getApplication(),
				new QihooAccount("user" + qid, qid, "Q" + qid, "T" + qid, false, null));
	}

	/** runs the main looper until the activity starts another one (requests answer from other threads) */
	static Intent awaitStarted(Activity activity) throws Exception {
		// Gives up after 10 seconds and returns null, so a route that never starts anything fails
		// at the caller, through an assertion or a NullPointerException on getComponent.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// idleFor advances the looper clock by 100 ms and runs delayed posts that fall due,
			// such as a timed route step. The sleep gives request threads time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	static void awaitText(Activity activity, int id, String text) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!text.equals(((TextView) activity.findViewById(id)).getText().toString())
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// The text is read again after the loop, so a timeout fails showing both the expected and
		// the actual text.
		assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
	}

	@Test
	public void unionBuildOpensTheMainHub() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = awaitStarted(start);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void fansBuildRoutesByLoginAndFansStatus() throws Exception {
		setFansFlavour(2);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Under flavour 2 with no account saved yet, the route must go to the login screen.
		assertEquals(UCActivity.class.getName(), awaitStarted(start).getComponent().getClassName());

		// a logged-in player who never applied: checkunion (role 0), then fans status 100
		login("10002");
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(FansActivity.class.getName(), awaitStarted(start).getComponent().getClassName());
	}

	@Test
	public void mainHubShowsTheUnionAndLogsOut() throws Exception {
		login("10001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitText(main, R.id.activity_gh_gname, "星辰公会");
		awaitText(main, R.id.activity_gh_gonggao, "本周六晚八点公会战，全员集合！");

		main.findViewById(R.id.activity_gh_navgame).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.activity_gh_settings).performClick();
		// The settings click opens a popup menu, which the application shadow tracks as the latest
		// one.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(menu);
		menu.getContentView().findViewById(R.id.menu_exit).performClick();
		// Exit must clear the saved account, open UCActivity and stop PushMsgService, each checked
		// below.
		assertNull(AccountManager.getAccount(main));
		assertEquals(UCActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(PushMsgService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
	}
}
