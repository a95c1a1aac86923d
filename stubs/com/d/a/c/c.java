// Stand-in for the download client's task handle (com.d.a is not served): runs one HTTP download into a file, resuming with a Range request, and can be cancelled.
package com.d.a.c;

import android.os.Handler;
import android.os.Looper;

import com.d.a.b.b;
import com.d.a.c.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class c implements Runnable {

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final String url;
    private final File target;
    private final boolean autoResume;
    private final d callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile boolean finished;

    public c(String url, String target, boolean autoResume, d callback) {
        this.url = url;
        this.target = new File(target);
        this.autoResume = autoResume;
        this.callback = callback;
    }

    /** Cancels the download; the callback hears of it once, unless it already ended. The partial file stays for a later resume. */
    public void a() {
        synchronized (this) {
            if (cancelled || finished) {
                return;
            }
            cancelled = true;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.c();
            }
        });
    }

    @Override
    public void run() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.b();
            }
        });
        HttpURLConnection conn = null;
        try {
            long have = autoResume && target.isFile() ? target.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                fail(status, status + " " + conn.getResponseMessage());
                return;
            }
            if (status != HttpURLConnection.HTTP_PARTIAL) {
                have = 0;
            }
            final long total = have + conn.getContentLength();
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target, have > 0);
            long current = have;
            try {
                byte[] buf = new byte[8192];
                long last = 0;
                int n;
                while (!cancelled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= PROGRESS_INTERVAL_MS) {
                        last = now;
                        progress(total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            progress(total, current);
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                finished = true;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callback.a(new h(target));
                }
            });
        } catch (IOException e) {
            fail(0, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void progress(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(total, current, false);
            }
        });
    }

    private void fail(final int status, final String message) {
        synchronized (this) {
            if (cancelled) {
                return;
            }
            finished = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(new b(status, message), message);
            }
        });
    }

    /** Runs r on the main thread unless the download was cancelled by then. */
    private void post(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }
}
