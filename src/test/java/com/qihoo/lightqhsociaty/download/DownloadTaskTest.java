/*
 * Runs a DownloadTask against a loopback server that answers every path with the bytes of a test
 * APK resource. It then polls DownloadDao for id "2001" until the status equals the success value
 * compared below, idling the main looper between polls so work posted there is delivered.
 * Afterwards it checks the saved file's length and the ACTION_VIEW installer intent. It then
 * starts a second task for the same URL and expects the installer to be opened again.
 */
package com.qihoo.lightqhsociaty.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.qihoo.lightqhsociaty.util.DownloadDao;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The gift dialog's "download game": one DownloadTask fetches the APK from a loopback server,
 * records it and opens the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

	@Test
	public void downloadsTheGameAndOpensTheInstaller() throws Exception {
		InputStream in = getClass().getResourceAsStream("/com/qihoo/lightqhsociaty/ui/adapter/game.apk");
		// A single read fills at most 4096 bytes. size is what that read returned, and the server
		// sends exactly those bytes, so the length check compares against size.
		final byte[] apk = new byte[4096];
		final int size = in.read(apk);
		in.close();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				// The response declares a fixed length of size bytes.
				ex.sendResponseHeaders(200, size);
				OutputStream out = ex.getResponseBody();
				out.write(apk, 0, size);
				out.close();
			}
		});
		server.start();
		try {
			// External storage is marked as mounted before the task starts.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Application app = RuntimeEnvironment.getApplication();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gift/game2001.apk";
			new DownloadTask(app, url, "2001", "game", "downloading").execute();
			DownloadDao dao = new DownloadDao(app);
			// Polls at most 200 times, 50 ms apart, about 10 seconds in all.
			for (int i = 0; i < 200 && dao.getStatus("2001") != com.d.a.c.e.SUCCESS.a(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}

			assertEquals(com.d.a.c.e.SUCCESS.a(), dao.getStatus("2001"));
			assertEquals(size, new File(dao.getFilePath("2001")).length());
			// getNextStartedActivity removes the intent it returns, so the second loop only sees a
			// newly started activity.
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());

			// the ended download leaves the game free for a new task, which finds it downloaded
			new DownloadTask(app, url, "2001", "game", "downloading").execute();
			Intent again = null;
			// Stops at the first started activity or after about 10 seconds; a null result would
			// make the assertion below fail.
			for (int i = 0; i < 200 && (again = shadowOf(app).getNextStartedActivity()) == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(Intent.ACTION_VIEW, again.getAction());
		} finally {
			server.stop(0);
		}
	}
}
