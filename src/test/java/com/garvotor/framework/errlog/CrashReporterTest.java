/*
 * Checks that a crash report is written to a log file and uploaded as a multipart POST. The test
 * runs a loopback HttpServer whose /crash handler stores each request body in body and replies
 * with whatever answer holds. The first test calls init, then runs createThread(...) twice, so the
 * second upload also carries the log kept from the first, refused one. The helpers part and
 * sizeOfFiles pull a form value and the file lengths out of the captured body so the signature can
 * be recomputed. The second test posts a byte-array FormFile through HttpSender directly.
 */
package com.garvotor.framework.errlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.garvotor.framework.MD5;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A reported crash is written to the log and uploaded as a signed multipart POST. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    HttpServer server;
    String body;
    String answer;
    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which the tests read back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/crash", ex -> {
            // The request is read in full before the reply is sent, so once the client has its
            // answer, body already holds the request.
            body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            // Each test sets answer before anything is posted; the handler sends its bytes back as
            // the whole reply.
            byte[] out = answer.getBytes();
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static String part(String body, String name) {
        // Matches the part's name line, then any further header lines, then the blank line, and
        // captures the value up to the next CRLF. For example, name="ts"\r\n\r\n123\r\n yields
        // "123". The result is null when no such part exists.
        Matcher m = Pattern.compile("name=\"" + name + "\"[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r]*)\\r\\n").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void crashIsLoggedUploadedSignedAndDeletedOnSucc() throws Exception {
        HashMap headers = new HashMap();
        headers.put("model", "robo");
        HashMap params = new HashMap();
        params.put("appid", "7");
        params.put("sign_key", "secret");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/crash";
        CrashReporter.getInstance().init(context, headers, params, url);

        // the server refuses: the log stays for a later run
        answer = "fail";
        // Calling run() on the test thread makes the upload finish before the assertions that
        // follow.
        CrashReporter.getInstance().createThread(new IllegalStateException("boom")).run();
        File dir = new File(ErrorLog.dirPath);
        // The server answered "fail", so the written log is expected to stay on disk.
        assertEquals(1, dir.listFiles().length);
        assertTrue(body.contains("IllegalStateException: boom"));
        assertTrue(body.contains("model: robo"));

        // The stored SEND_TIME value is cleared before the second report, which this test expects
        // to upload.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("SEND_TIME").commit();
        answer = "succ";
        CrashReporter.getInstance().createThread("second").run();
        assertTrue(body.contains("second"));
        // The signing key takes part in the signature but must not be sent in the request.
        assertFalse(body.contains("secret"));
        // With the answer "succ", every uploaded log is expected to be removed, including the one
        // kept from the refused run.
        assertEquals(0, dir.listFiles().length);

        // sign = md5 of the sorted params joined with '&', then the key plus the upload size
        // (both logs go: the one kept from the refused run and the new one)
        String expected = MD5.getMD5("appid=7&ts=" + part(body, "ts") + "secret" + sizeOfFiles(body));
        assertEquals(expected, part(body, "sign"));
    }

    @Test
    public void byteArrayPartIsUploaded() throws Exception {
        answer = "succ";
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/crash";
        // The two trailing nulls are passed as given; the part's content comes from the byte
        // array.
        FormFile log = new FormFile("file0", "crash log".getBytes("UTF-8"), null, null);
        assertTrue(new HttpSender("secret").post(context, url, new HashMap(), log));
        assertTrue(body.contains("name=\"file0\"") && body.contains("crash log"));
    }

    /** the uploaded log files' total length */
    static int sizeOfFiles(String body) throws Exception {
        // Each file part's headers run up to the blank line, and its content runs from there to
        // the next "\r\n--" boundary. The content lengths are summed in UTF-8 bytes, so two files
        // of 120 and 80 bytes give 200.
        Matcher m = Pattern.compile("filename=\"[^\"]*\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n").matcher(body);
        int size = 0;
        while (m.find()) {
            size += body.substring(m.end(), body.indexOf("\r\n--", m.end())).getBytes("UTF-8").length;
        }
        return size;
    }
}
