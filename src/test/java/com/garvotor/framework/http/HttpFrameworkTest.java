/*
 * Exercises the framework's asynchronous and synchronous HTTP paths against an in-process
 * HttpServer on loopback, where every path is routed through handle(). Asynchronous callbacks are
 * posted to the main looper, so await idles the Robolectric main looper until a flag set by a
 * handler flips. Json records the success result, the code passed to onContentLength, whether
 * onRetry ran, and whether onFinish2 ran. FILE is refilled in each setUp and serves as the
 * download content for both the sync byte handler and the resumed file download.
 */
package com.garvotor.framework.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.garvotor.framework.response.ByteArrayResponseHandler;
import com.garvotor.framework.response.FileResponseHandler;
import com.garvotor.framework.response.JSONArrayResponseHandler;
import com.garvotor.framework.response.JSONModelResponseHandler;
import com.garvotor.framework.response.JSONObjectResponseHandler;
import com.garvotor.framework.response.TextResponseHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/** The framework's requests and handlers against a small server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpFrameworkTest {
    HttpServer server;
    String base;
    Context context;
    final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Static, holding 3000 bytes set to (byte) i, so the values wrap every 256 bytes.
     */
    static final byte[] FILE = new byte[3000];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < FILE.length; i++) FILE[i] = (byte) i;
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // Four worker threads let a sleeping /slow request run alongside other requests.
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** /echo answers gzip JSON of what it got; /slow waits; /arr is a JSON array; /file honours Range */
    void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        // The body is read in full before replying, so the echo can include it.
        byte[] in = ex.getRequestBody().readAllBytes();
        seen.add(path);
        byte[] out;
        int code = 200;
        if (path.equals("/slow")) {
            try { Thread.sleep(1500); } catch (InterruptedException e) { }
            out = "late".getBytes();
        } else if (path.equals("/arr")) {
            out = "[1,2,3]".getBytes();
        } else if (path.equals("/file")) {
            String range = ex.getRequestHeaders().getFirst("Range");
            // The Range header has the form "bytes=1000-"; substring(6, indexOf('-')) takes the
            // digits after "bytes=", giving 1000. Requests to /file are expected to carry this
            // header.
            int start = Integer.parseInt(range.substring(6, range.indexOf('-')));
            // A start of 0 gets a plain 200 with the whole file. A later start gets 206 with, for
            // example, "bytes 1000-2999/3000" and only the remaining bytes.
            if (start > 0) {
                code = 206;
                ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (FILE.length - 1) + "/" + FILE.length);
            }
            out = java.util.Arrays.copyOfRange(FILE, start, FILE.length);
        } else {
            JSONObject echo = new JSONObject();
            try {
                echo.put("method", ex.getRequestMethod());
                // String.valueOf turns a missing query or header into the text "null", so the echo
                // always has every key.
                echo.put("query", String.valueOf(ex.getRequestURI().getRawQuery()));
                echo.put("x", String.valueOf(ex.getRequestHeaders().getFirst("X-Test")));
                echo.put("type", String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
                echo.put("body", new String(in, "UTF-8"));
            } catch (Exception e) { throw new RuntimeException(e); }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The echo is gzip-compressed and labelled with Content-Encoding, so the JSON only
            // parses if the client decompresses it.
            GZIPOutputStream gz = new GZIPOutputStream(bos);
            gz.write(echo.toString().getBytes("UTF-8"));
            gz.close();
            out = bos.toByteArray();
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
        }
        // Passing out.length fixes the Content-Length of every reply.
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static class Json extends JSONObjectResponseHandler {
        JSONObject result;
        /**
         * -100 marks that onContentLength has not been called yet; the timeout test waits for this
         * value to change.
         */
        int error = -100;
        boolean finished, canceled;
        @Override public void onSuccess(Header[] headers, JSONObject r) { result = r; }
        @Override public void onContentLength(int code) { error = code; }
        @Override public void onRetry() { canceled = true; }
        @Override public void onFinish2() { finished = true; }
    }

    /** runs main-looper tasks until the condition holds */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The wait is capped at 10 seconds. The final idle runs any callbacks posted during the
        // last sleep, and the caller's assertions catch a condition that never became true.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asyncGetWithParamsHeadersAndGzip() throws Exception {
        Json h = new Json();
        AsyncHttpRequest req = new AsyncHttpRequest(context);
        req.setMethod(HttpMethod.GET);
        req.setUrl(base + "/echo?a=1");
        // Pairs are given as key, value. The expected query shows them appended after the URL's
        // own a=1, with a space encoded as %20 and the character encoded as its UTF-8 bytes,
        // %E4%B8%AD.
        req.setParams(new RequestParams("q", "x y", "k", "中"));
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Test", "hello");
        req.setHeaders(headers);
        req.setListener(h);
        req.execute();
        await(() -> h.finished);
        assertEquals("GET", h.result.getString("method"));
        assertEquals("a=1&q=x%20y&k=%E4%B8%AD", h.result.getString("query"));
        assertEquals("hello", h.result.getString("x"));
    }

    @Test
    public void asyncPostFormAndMultipart() throws Exception {
        Json form = new Json();
        RequestParams params = new RequestParams();
        params.put("name", "a&b");
        new HttpExecutor(context).post(base + "/echo", params, form);
        await(() -> form.finished);
        assertEquals("POST", form.result.getString("method"));
        // The '&' inside the value is encoded as %26, so the body stays a single name=value pair.
        assertEquals("name=a%26b", form.result.getString("body"));

        // Stores the last upload progress as index 0 and the total as index 1.
        final int[] upload = {0, 0};
        Json multi = new Json() {
            @Override public void onUploadProgress(int progress, int total) { upload[0] = progress; upload[1] = total; }
        };
        File f = File.createTempFile("upl", ".txt");
        java.nio.file.Files.write(f.toPath(), "file-content".getBytes());
        RequestParams mp = new RequestParams("field", "v1");
        mp.addFileParameter("upload", f, "u.txt");
        // Adding a file parameter makes this POST go out as multipart instead of a URL-encoded
        // form.
        new HttpExecutor(context).post(base + "/echo", mp, multi);
        await(() -> multi.finished);
        assertTrue(multi.result.getString("type").startsWith("multipart/form-data"));
        String body = multi.result.getString("body");
        assertTrue(body, body.contains("name=\"field\"") && body.contains("v1"));
        assertTrue(body, body.contains("filename=\"u.txt\"") && body.contains("file-content"));
        // the multipart upload reports its progress as upload progress
        assertTrue(upload[1] > 0 && upload[0] <= upload[1]);
    }

    @Test
    public void timeoutReportsErrorAndRetryRecoversAfterDroppedConnection() throws Exception {
        Json slow = new Json();
        HttpExecutor ex = new HttpExecutor(context);
        // A 300 ms timeout is far shorter than /slow's 1500 ms sleep.
        ex.setTimeout(300);
        ex.get(base + "/slow", slow);
        await(() -> slow.error != -100);
        // The code delivered for the timeout is 3, and no result is delivered.
        assertEquals(3, slow.error);
        assertNull(slow.result);

        // httpclient itself retries a dropped connection 3 times; after 4 drops the framework
        // retries, and that attempt gets an answer
        ServerSocket ss = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            try {
                // The first four connections are closed without a reply. The fifth reads the
                // request and answers with the 11-byte body {"ok":true}.
                for (int i = 0; i < 4; i++) ss.accept().close();
                Socket s = ss.accept();
                s.getInputStream().read(new byte[2048]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 11\r\nConnection: close\r\n\r\n{\"ok\":true}".getBytes());
                s.close();
            } catch (Exception e) { }
        });
        t.start();
        final int[] failures = {0};
        Json retry = new Json() {
            @Override public void onFailure2(int code, Exception e) { failures[0]++; }
        };
        HttpExecutor ex2 = new HttpExecutor(context);
        // Allows two framework retries, spaced 10 ms apart.
        ex2.setRetryCount(2);
        ex2.setRetryInterval(10);
        ex2.get("http://127.0.0.1:" + ss.getLocalPort() + "/", retry);
        await(() -> retry.finished);
        ss.close();
        // Exactly one failure is reported before the later attempt succeeds.
        assertEquals(1, failures[0]);
        assertTrue(retry.result.getBoolean("ok"));
    }

    @Test
    public void syncHandlersParseTextArrayBytesAndModel() throws Exception {
        // The synchronous client returns the response from get itself, so no looper waiting is
        // needed.
        SyncHttpClient client = new SyncHttpClient(context);
        SyncHttpResponse text = (SyncHttpResponse) client.get(base + "/arr", new TextResponseHandler());
        // The synchronous response reports code 1 for this successful request.
        assertEquals(1, text.getCode());
        assertEquals("[1,2,3]", text.getBody());
        JSONArray arr = (JSONArray) ((SyncHttpResponse) client.get(base + "/arr", new JSONArrayResponseHandler())).getBody();
        assertEquals(3, arr.getInt(2));

        final int[] delivered = {0};
        ByteArrayResponseHandler bytes = new ByteArrayResponseHandler() {
            @Override public void onSuccess(Header[] h, byte[] data) { delivered[0]++; }
        };
        // /file reads a Range header, so this request carries one. Getting back the whole of FILE
        // means the range started at 0, and onSuccess still fires exactly once.
        SyncHttpResponse r = (SyncHttpResponse) client.get(base + "/file", bytes);
        assertArrayEquals(FILE, (byte[]) r.getBody());
        assertEquals(1, delivered[0]);

        JSONModelResponseHandler model = new JSONModelResponseHandler() {
            // Maps the echoed JSON to its "method" string, which then becomes the response body.
            @Override protected Object parseModel(Header[] h, JSONObject res) throws org.json.JSONException {
                return res.getString("method");
            }
        };
        assertEquals("GET", ((SyncHttpResponse) client.get(base + "/echo", model)).getBody());
    }

    @Test
    public void fileDownloadResumesFromStoredOffset() throws Exception {
        File target = new File(context.getFilesDir(), "dl/f.bin");
        target.getParentFile().mkdirs();
        // a partial download: 1000 bytes written, offset kept in the last 4 bytes
        RandomAccessFile tmp = new RandomAccessFile(new File(target.getPath() + ".tmp"), "rw");
        tmp.setLength(FILE.length + 4);
        tmp.write(FILE, 0, 1000);
        tmp.seek(FILE.length);
        tmp.writeInt(1000);
        tmp.close();
        final File[] done = {null};
        SyncHttpClient client = new SyncHttpClient(context);
        // The handler is given the target file, true, and the client that runs the request.
        FileResponseHandler h = new FileResponseHandler(target, true, client) {
            @Override public void onSuccess(Header[] headers, File file) { done[0] = file; }
        };
        client.get(base + "/file", h);
        // The request is synchronous, so onSuccess has run by now. The server saw a start of 1000
        // and sent bytes 1000 to 2999, and the finished target matches FILE with no 4-byte
        // trailer.
        assertEquals(target, done[0]);
        assertArrayEquals(FILE, java.nio.file.Files.readAllBytes(target.toPath()));
    }

    @Test
    public void cancelAllStopsTheContextsRequests() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Json h = new Json();
        // The task is built on an Activity, so RequestManager.cancelAll can find it through that
        // context.
        HttpTask task = (HttpTask) new HttpExecutor(activity).get(base + "/slow", h);
        // 200 ms lets the request reach the server, where /slow keeps it for 1500 ms.
        Thread.sleep(200);
        RequestManager.cancelAll(activity);
        await(() -> h.canceled);
        // Waiting 1600 ms outlasts /slow's reply, and the idle that follows would deliver a late
        // success. The result must still be null.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(h.canceled);
        assertTrue(task.isCanceled());
        assertNull(h.result);
    }

    @Test
    public void queueRunsRequestsOneAfterAnother() throws Exception {
        Json first = new Json(), second = new Json();
        final boolean[] finished = {false};
        AsyncHttpRequest a = new AsyncHttpRequest(context);
        a.setUrl(base + "/echo?n=1");
        a.setListener(first);
        AsyncHttpRequest b = new AsyncHttpRequest(context);
        b.setUrl(base + "/echo?n=2");
        b.setListener(second);
        RequestQueue queue = new RequestQueue();
        // Adds a, then b; the listener's onFinish is expected after both have completed.
        queue.enqueue(a, b);
        queue.startWithListener(new QueueListener() {
            @Override public void onFinish() { finished[0] = true; }
        });
        await(() -> finished[0]);
        assertTrue(finished[0]);
        // Each listener received its own query, so the two responses were not crossed.
        assertEquals("n=1", first.result.getString("query"));
        assertEquals("n=2", second.result.getString("query"));
    }
}
