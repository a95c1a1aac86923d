// Stand-in for the download client's callback (com.d.a is not served): told on the main thread of start, progress, success, failure and cancel.
package com.d.a.c.a;

import com.d.a.b.b;
import com.d.a.c.h;

public abstract class d {

    /** The download starts. */
    public void b() {
    }

    /** Bytes written so far out of total (a resumed download counts the bytes it already had). */
    public void a(long total, long current, boolean isUploading) {
    }

    public abstract void a(h responseInfo);

    public abstract void a(b error, String message);

    /** The download was cancelled through its handler; nothing else follows. */
    public void c() {
    }
}
