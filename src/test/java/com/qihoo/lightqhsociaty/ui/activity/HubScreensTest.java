package com.qihoo.lightqhsociaty.ui.activity;

import static com.qihoo.lightqhsociaty.ui.activity.WJXActivity2Test.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main hub's tiles and menu screens, each opened as the hub opens it, against the union stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HubScreensTest {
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
	public void tearDown() {
		server.stop();
		AppConfig.hostOverride = null;
	}

	@Test
	public void signInTwiceADay() throws Exception {
		main.findViewById(R.id.activity_gh_dongtai).performClick();
		final SigninActivity signin = Robolectric.buildActivity(SigninActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		await(() -> signin.signButton.isEnabled());
		// the layout's android:onClick="onSign"
		signin.signButton.performClick();
		await(() -> "二次签到".equals(signin.signButton.getText().toString()));
		assertTrue(!signin.signButton.isEnabled());
	}

	@Test
	public void gamesListTheUnionsGames() throws Exception {
		main.findViewById(R.id.activity_gh_navgame).performClick();
		final GameActivity games = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		await(() -> games.historyAdapter.getCount() == 2);
	}

	@Test
	public void qrCodeIsDrawnFromTheUnionsAnswer() throws Exception {
		main.findViewById(R.id.activity_gh_settings).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_erweima).performClick();
		final QRcodeActivity qr = Robolectric.buildActivity(QRcodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		await(() -> ((ImageView) qr.findViewById(R.id.activity_qrcode_img)).getDrawable() instanceof BitmapDrawable);
	}
}
