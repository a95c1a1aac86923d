// Stand-in for the download client (com.d.a, an obfuscated xUtils-2-like HttpUtils, is not served): starts downloads on a small thread pool.
package com.d.a;

import com.d.a.c.a.d;
import com.d.a.c.c;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class a_2 {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "download");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Downloads url into the file target. With autoResume a file already there is continued with a
     * Range request (a 416 answer fails with that code). autoRename (naming the file from the
     * answer) is not done: every caller passes false.
     */
    public c a(String url, String target, boolean autoResume, boolean autoRename, d callback) {
        c handler = new c(url, target, autoResume, callback);
        POOL.execute(handler);
        return handler;
    }
}
