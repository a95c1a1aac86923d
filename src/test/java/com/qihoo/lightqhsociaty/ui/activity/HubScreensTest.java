/*
 * Robolectric tests that drive the main hub's tiles and settings menu into each screen they start,
 * with each test talking to its own UnionServer whose host replaces the app's host through
 * AppConfig.hostOverride. setUp logs in user 10001 under fans flavour 0 and builds a MainActivity.
 * Each test clicks a hub view, takes the recorded Intent from the hub's shadow and builds the
 * target activity from it, then polls with WJXActivity2Test.await until the server's answers have
 * reached the main looper. tearDown clears the singleton state the tests write (an IdRegistry
 * entry, DataManager extras and the loaded flag) and the host override, so no test feeds state
 * into the next.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static com.qihoo.lightqhsociaty.ui.activity.WJXActivity2Test.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.download.DownloadManager2;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.entity.IdRegistry;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The main hub's tiles and menu screens, each opened as the hub opens it, against the union stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HubScreensTest {
	UnionServer server;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = UnionServer.start();
		// Set before any activity is built, so every request made during the test goes to the
		// local server's host.
		AppConfig.hostOverride = server.getHost();
		// Flavour 0 is used by every test except the gift-shop test, which switches to 3 and
		// builds its own hub; tearDown resets it because the setting outlives the test.
		StartActivityTest.setFansFlavour(0);
		StartActivityTest.login("10001");
		// setup() runs create, start and resume, so the hub's views can be clicked at once.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		// The games test registers this package and the games tests seed DataManager, so both are
		// undone here before the server stops.
		IdRegistry.getInstance().remove("com.example.game.sword");
		DataManager.getInstance().setExtras(null);
		DataManager.getInstance().setLoaded(false);
		server.stop();
		AppConfig.hostOverride = null;
		StartActivityTest.setFansFlavour(0);
	}

	@Test
	public void signInTwiceADay() throws Exception {
		main.findViewById(R.id.activity_gh_dongtai).performClick();
		// The click only records the Intent on the hub's shadow; building the screen from it gives
		// the screen the same extras the hub sent.
		final SigninActivity signin = Robolectric.buildActivity(SigninActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The button stays disabled until the screen's sign-in state has come back, so clicking
		// earlier would do nothing.
		await(() -> signin.signButton.isEnabled());
		// the layout's android:onClick="onSign"
		signin.signButton.performClick();
		// After the first sign-in the label switches to the second-sign-in text while the button
		// stays disabled for the countdown.
		await(() -> "二次签到".equals(signin.signButton.getText().toString()));
		assertTrue(!signin.signButton.isEnabled());

		// the countdown to the second sign-in runs out: the reward shows and the button opens again
		signin.active = false;
		Thread.sleep(1500); // the screen's own hour-long countdown sees it and ends
		// A countdown of 0 finishes at once, so joining it leaves its end-of-countdown update
		// posted to the main looper, and idle() runs it.
		Thread countdown = new SigninCountdownThread(signin, 0);
		countdown.start();
		countdown.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("+10个人贡献", signin.tipText.getText().toString());
		assertEquals("签到", signin.signButton.getText().toString());
		assertTrue(signin.signButton.isEnabled());
	}

	@Test
	public void gamesListTheUnionsGames() throws Exception {
		// a union game installed on the phone, found among its packages as the app finds them at start
		PackageInfo sword = new PackageInfo();
		sword.packageName = "com.example.game.sword";
		shadowOf(main.getPackageManager()).installPackage(sword);
		// Feeds the registry from the shadow package manager, so the union's answer can match the
		// installed package.
		IdRegistry.getInstance().addAll(AppUtils.getInstalledPackageNames(main));
		// Clearing the flag makes the games screen look up the installed games again; the test
		// later waits for the flag to turn true.
		DataManager.getInstance().setLoaded(false);
		main.findViewById(R.id.activity_gh_navgame).performClick();
		// Kept as a controller so the screen can be destroyed later in the test.
		ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		final GameActivity games = screen.get();
		await(() -> games.historyAdapter.getCount() == 2);
		// the union answers the installed package names with that game, listed first and as installed
		await(() -> DataManager.getInstance().isLoaded());
		// getLogo holds the package name here, so both the cached extras and the adapter's first
		// row are checked to be the installed game.
		assertEquals("com.example.game.sword", ((GameInfo) DataManager.getInstance().getExtras().get(0)).getLogo());
		assertEquals("com.example.game.sword", ((GameInfo) games.gameAdapter.getItem(0)).getLogo());
		// A null convertView makes the adapter inflate a fresh row, whose tip shows the launch
		// label because the game is installed.
		View row = games.gameAdapter.getView(0, null, null);
		assertEquals("启动", ((TextView) row.findViewById(R.id.view_listitem_downtip)).getText().toString());

		// closed, the screen's lists no longer follow the downloads
		screen.destroy();
		// After destroy, a download marked as running and then failed must leave the history
		// game's type as it was, which checks that the screen stopped listening.
		GameInfo played = (GameInfo) games.historyAdapter.getItem(0);
		int shown = played.type;
		DownloadManager2.getInstance().getNotifier().markDownloading(played.getName());
		DownloadManager2.getInstance().getNotifier().markFailed(played.getName());
		assertEquals(shown, played.type);
	}

	@Test
	public void pullingUpTheGamesLoadsTheNextHistoryPage() throws Exception {
		// seventeen games played, one of them installed and found by an earlier visit
		Field field = UnionServer.class.getDeclaredField("games");
		field.setAccessible(true);
		JSONArray served = (JSONArray) field.get(server);
		for (int i = 0; i < 15; i++) {
			// Each copy of entry 1 gets its own soft_id and package name, so the two served games
			// become 2 + 15 = 17.
			served.put(new JSONObject(served.getJSONObject(1).toString()).put("soft_id", "" + (600 + i)).put("pname", "com.example.game.g" + i));
		}
		// Preset extras with loaded true stand for the earlier visit, so the screen uses this one
		// installed game without a new lookup.
		DataManager.getInstance().setExtras(JsonParser.parseSoftArray(main, new JSONObject().put("errno", 0)
				.put("data", new JSONArray().put(served.getJSONObject(0))).toString()));
		DataManager.getInstance().setLoaded(true);
		main.findViewById(R.id.activity_gh_navgame).performClick();
		final GameActivity games = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// the installed game in front of the first page of fifteen
		await(() -> games.gameAdapter.getCount() == 16);
		// The listener is called directly, without a pull gesture on the list.
		new GameRefreshListener(games).onPullUpToRefresh(games.gameListView);
		// The second page holds the 17 - 15 = 2 remaining games, so 16 rows grow to 18.
		await(() -> games.gameAdapter.getCount() == 18);
	}

	@Test
	public void searchPagesThroughTheUnionsGames() throws Exception {
		// a second game whose name holds the keyword
		Field field = UnionServer.class.getDeclaredField("games");
		field.setAccessible(true);
		JSONArray served = (JSONArray) field.get(server);
		// A copy of entry 0 under a new soft_id and a name containing the keyword, so two games
		// match the search.
		served.put(new JSONObject(served.getJSONObject(0).toString()).put("soft_id", "503").put("name", "剑侠传2"));
		main.findViewById(R.id.activity_gh_navgame).performClick();
		GameActivity games = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		games.findViewById(R.id.right_btn).performClick();
		final GameSearchActivity search = Robolectric.buildActivity(GameSearchActivity.class, shadowOf(games).getNextStartedActivity()).setup().get();
		// With a page size of 1 the two matches span two pages, so the first search shows one row
		// and the pull-up adds the second.
		search.pageSize = 1;
		((EditText) search.findViewById(R.id.activity_gamesearch_name)).setText("剑侠传");
		search.findViewById(R.id.activity_gamesearch_search).performClick();
		await(() -> search.adapter.getCount() == 1);
		// pulling the list up asks for the next page
		new SearchRefreshListener(search).onPullUpToRefresh(search.resultList);
		await(() -> search.adapter.getCount() == 2);
	}

	@Test
	public void gameRoleBuildOpensTheGiftShop() throws Exception {
		// The hub built in setUp used flavour 0, so a new hub is built after switching to 3.
		StartActivityTest.setFansFlavour(3);
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		hub.findViewById(R.id.activity_gh_navgift).performClick();
		Intent shop = shadowOf(hub).getNextStartedActivity();
		// Under this flavour the gift tile starts a WebPageActivity carrying a title extra.
		assertEquals(WebPageActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("抢礼包", shop.getStringExtra("title"));
	}

	@Test
	public void qrCodeIsDrawnFromTheUnionsAnswer() throws Exception {
		main.findViewById(R.id.activity_gh_settings).performClick();
		// The settings click shows a PopupWindow, taken as the application's latest popup so its
		// QR item can be clicked.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_erweima).performClick();
		final QRcodeActivity qr = Robolectric.buildActivity(QRcodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The image holds a BitmapDrawable only once the server's answer has been turned into a
		// bitmap.
		await(() -> ((ImageView) qr.findViewById(R.id.activity_qrcode_img)).getDrawable() instanceof BitmapDrawable);
	}
}
