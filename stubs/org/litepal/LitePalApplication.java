// Stand-in for LitePal's application hook (org.litepal is not served): holds the context DataSupport opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) {
            // Without initialize this stub throws IllegalStateException, where LitePal throws its
            // own GlobalException.
            throw new IllegalStateException("LitePalApplication.initialize(context) was not called");
        }
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize(this);
    }
}
