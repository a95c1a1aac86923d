/*
 * Checks that a forced update found by the start route's update check holds the route, and that
 * confirming it hands a downloaded APK to the installer. setUp copies the server's seed with
 * update.versionCode set to "2" into a temp file and starts UnionServer from that copy. It also
 * registers storage stats so that space queries under Robolectric return numbers.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.util.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The update check of the start route, against the union stand-in offering a newer, forced version. */
@RunWith(RobolectricTestRunner.class)
public class StartUpdateTest {
	UnionServer server;

	@Before
	public void setUp() throws Exception {
		// Starts from the default seed, so that only the update entry differs from what the other
		// tests serve.
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(UnionServer.SEED).toPath()), "UTF-8"));
		seed.getJSONObject("update").put("versionCode", "2");
		File seedFile = File.createTempFile("union-seed", ".json");
		// deleteOnExit removes the copy when the JVM exits, not when the test ends.
		seedFile.deleteOnExit();
		Files.write(seedFile.toPath(), seed.toString().getBytes("UTF-8"));
		server = UnionServer.start(seedFile.getPath());
		AppConfig.hostOverride = server.getHost();
		StartActivityTest.setFansFlavour(0);
		// Registers block counts for external storage, so StatFs queries on that path return
		// values under Robolectric.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
	}

	@After
	public void tearDown() {
		server.stop();
		AppConfig.hostOverride = null;
	}

	@Test
	public void forcedUpdateHoldsTheRouteAndHandsTheCheckedApkToTheInstaller() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// the check's answer is handled before the route's 100 ms are up
		long end = System.currentTimeMillis() + 10000;
		while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
			// idle runs only tasks already due and does not advance the clock, so the route's
			// delayed step cannot fire while the test waits for the dialog.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// Advancing the clock 200 ms, past the route's 100 ms, shows that the update dialog holds
		// the route: no activity is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNull(shadowOf(start).getNextStartedActivity());

		dialog.findViewById(R.id.update_confirm).performClick();
		Intent install = StartActivityTest.awaitStarted(start);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the Intent points at must be complete, 20480 bytes long, when the installer is
		// started.
		assertEquals(20480, new File(install.getData().getPath()).length());
	}
}
