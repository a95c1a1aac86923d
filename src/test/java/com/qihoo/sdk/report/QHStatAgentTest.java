package com.qihoo.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.qihoo.sdk.report.store.ReportStore3;
import com.qihoo.sdk.report.timer.UploadTimer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Screen visits are stored, then uploaded to the stand-in endpoint and cleared. */
@RunWith(RobolectricTestRunner.class)
public class QHStatAgentTest {
    HttpServer server;
    final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        // the stat singletons keep the application of an earlier test in this JVM
        for (Class<?> c : new Class<?>[] {UploadTimer.class, com.qihoo.sdk.report.common.ReportSettings.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                        && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stat", ex -> {
            for (String line : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("\n")) {
                records.add(new String(Base64.decode(line, Base64.NO_WRAP), "UTF-8"));
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        UploadTimer.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).stop();
    }

    @Test
    public void visitIsStoredThenUploadedAndCleared() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("qh_stat", Context.MODE_PRIVATE).edit()
                .putString("upload_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/stat").commit();
        QHStatAgent.setUserId(activity, "u42");
        QHStatAgent.onResume(activity);
        QHStatAgent.onPause(activity);

        UploadTimer.getInstance(activity).submitUploadTask();
        long end = System.currentTimeMillis() + 10000;
        while (records.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(1, records.size());
        JSONObject visit = new JSONObject(records.get(0)).getJSONObject("activity")
                .getJSONArray(Activity.class.getName()).getJSONObject(0);
        assertEquals("u42", visit.getString("u"));
        assertTrue(visit.getLong("du") >= 0);
        Thread.sleep(200);
        assertTrue(ReportStore3.loadStoredData(activity).isEmpty());
    }
}
