/*
 * Robolectric test that calls a_2().a with a local server URL and a file path, then checks that a
 * partly present file is completed. The server holds a 20000-byte body. It takes the number in the
 * Range header as the start offset and answers 206 with the rest of the body, or 200 when no Range
 * is sent. Once the offset reaches the end, it answers 416. Every Range header is recorded in
 * ranges. download pumps the main looper until two events are heard or about five seconds pass.
 */
package com.d.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.d.a.b.b;
import com.d.a.c.a.d;
import com.d.a.c.h;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadResumeTest {

	private final byte[] body = new byte[20000];
	private final List<String> ranges = new ArrayList<String>();
	private HttpServer server;

	@Before
	public void serve() throws IOException {
		for (int i = 0; i < body.length; i++) {
			// Each byte is its index times 31, truncated, so a misplaced or repeated range shows
			// up in the final byte comparison.
			body[i] = (byte) (i * 31);
		}
		// Port 0 lets the system pick a free port, which the URL reads back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String range = ex.getRequestHeaders().getFirst("Range");
				ranges.add(range);
				// Stripping non-digits turns bytes=5000- into 5000; a missing header means offset
				// 0.
				int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
				if (from >= body.length) {
					// A length of -1 sends headers with no body.
					ex.sendResponseHeaders(416, -1);
				} else {
					ex.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
					OutputStream out = ex.getResponseBody();
					out.write(body, from, body.length - from);
					out.close();
				}
				ex.close();
			}
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Records what the main thread hears and when the download has ended. */
	static class Calls extends d {
		final List<String> heard = new ArrayList<String>();
		/**
		 * -1 means no failure has been heard yet.
		 */
		int errorCode = -1;
		long total, current;

		@Override public void b() { heard.add("start"); }
		/**
		 * Only the latest progress values are kept, so after the download they hold the final
		 * totals.
		 */
		@Override public void a(long total, long current, boolean up) { this.total = total; this.current = current; }
		@Override public void a(h info) { heard.add("success " + info.a.length()); }
		@Override public void a(b error, String msg) { errorCode = error.a(); heard.add("failure"); }
	}

	private Calls download(File file) throws InterruptedException {
		Calls calls = new Calls();
		new a_2().a("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk", file.getPath(), true, false, calls);
		// The loop stops once start plus success or failure is recorded, after at most 500 rounds
		// of 10 ms; idling runs callbacks posted to the main looper.
		for (int i = 0; i < 500 && calls.heard.size() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return calls;
	}

	@Test
	public void resumesAPartialFileWithARangeRequestThenGets416OnceComplete() throws Exception {
		File file = File.createTempFile("game", ".apk");
		FileOutputStream partial = new FileOutputStream(file);
		// The first 5000 bytes are written as an existing partial file.
		partial.write(body, 0, 5000);
		partial.close();

		Calls calls = download(file);
		assertEquals("[start, success 20000]", calls.heard.toString());
		// The existing length becomes the Range start, so only 15000 bytes travel, yet total and
		// current still report the full 20000.
		assertEquals("bytes=5000-", ranges.get(0));
		assertEquals(20000, calls.total);
		assertEquals(20000, calls.current);
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));

		// With the file already complete, the next request starts at or past 20000, and the
		// server's 416 must arrive as a failure carrying that code.
		calls = download(file);
		assertEquals("[start, failure]", calls.heard.toString());
		assertEquals(416, calls.errorCode);
	}
}
