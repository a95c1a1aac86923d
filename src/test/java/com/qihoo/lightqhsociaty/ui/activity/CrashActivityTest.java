/*
 * Checks the crash path. The test calls the default uncaught exception handler directly with the
 * main thread and an IllegalStateException, and expects the application to start CrashActivity.
 * Building that activity posts a zipped log to the UnionServer, whose private files map awaitDump
 * reads by reflection; the test unzips the log and checks its contents. Clicking restart must
 * start StartActivity, and destroying the activity must start CrashService with op 2.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.exception.CrashService;
import com.qihoo.lightqhsociaty.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.ZipInputStream;

/** An uncaught exception opens the crash screen, whose log reaches the dump stand-in; restart opens the start screen. */
@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {
	UnionServer server;

	@Before
	public void setUp() throws Exception {
		server = UnionServer.start();
		AppConfig.hostOverride = server.getHost();
	}

	@After
	public void tearDown() {
		server.stop();
		AppConfig.hostOverride = null;
	}

	@Test
	public void uncaughtExceptionShowsTheCrashScreenUploadsItsLogAndRestarts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Calling the handler by hand avoids throwing on the test thread. If the app has not
		// installed a default handler, this line throws NullPointerException.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(),
				new IllegalStateException("boom at hub"));
		Intent crash = shadowOf(app).getNextStartedActivity();
		assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());

		ActivityController<CrashActivity> controller = Robolectric.buildActivity(CrashActivity.class, crash).setup();
		byte[] dump = awaitDump();
		assertNotNull(dump);
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(dump));
		// Only the first entry is read, so the log must be the zip's first entry; a zip with no
		// entries makes getNextEntry return null and fails here.
		assertTrue(zip.getNextEntry().getName().endsWith(".log"));
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the entry, which ends the loop. Copying in 4096-byte
		// chunks collects the whole log however long it is.
		for (int n; (n = zip.read(buf)) > 0;) {
			log.write(buf, 0, n);
		}
		String text = log.toString("UTF-8");
		// The log must hold both the device section and the exception's toString. The text is
		// passed as the assertion message, so a failure shows what was uploaded.
		assertTrue(text, text.contains("手机型号:") && text.contains("java.lang.IllegalStateException: boom at hub"));

		CrashActivity activity = controller.get();
		activity.findViewById(R.id.error_restart).performClick();
		assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		controller.destroy();
		Intent stop = shadowOf(app).getNextStartedService();
		assertEquals(CrashService.class.getName(), stop.getComponent().getClassName());
		// getIntExtra falls back to -1, so a missing op extra fails this check instead of reading
		// as 0.
		assertEquals(2, stop.getIntExtra("op", -1));
	}

	/** the zip the upload thread posted, as the stand-in keeps it */
	@SuppressWarnings("unchecked")
	byte[] awaitDump() throws Exception {
		// Reflection on the private files field throws NoSuchFieldException if UnionServer renames
		// it.
		Field f = UnionServer.class.getDeclaredField("files");
		f.setAccessible(true);
		Map<String, byte[]> files = (Map<String, byte[]>) f.get(server);
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// The map is read under the server's lock because the upload arrives on another
			// thread.
			synchronized (server) {
				for (Map.Entry<String, byte[]> e : files.entrySet()) {
					if (e.getKey().startsWith("/files/dump/lightgh_")) {
						return e.getValue();
					}
				}
			}
			// Polls every 50 ms for up to 10 seconds, then returns null, which the caller's
			// assertNotNull reports.
			Thread.sleep(50);
		}
		return null;
	}
}
