/*
 * Static helpers that start or stop an Android service by class through an explicit intent, as
 * used by ServiceManager. A null context does nothing, and a null class falls back to GService
 * itself.
 */
package net.renrira.gameunion.chatservice;

import android.content.Context;
import android.content.Intent;

import com.qihoo.lightqhsociaty.util.Logger;

public class GService
{
    private static final String TAG = "GService";
    protected Context mContext;

    public static void startService(Context ctx, Class svc)
    {
        if (ctx == null)
        {
            return;
        }

        if (svc == null)
        {
            svc = GService.class;
        }

        Logger.logDebug(TAG, "GService Start");
        ctx.startService(new Intent(ctx, svc));
    }

    public static void stopService(Context ctx, Class svc)
    {
        if (ctx == null)
        {
            return;
        }

        if (svc == null)
        {
            svc = GService.class;
        }

        Logger.logDebug(TAG, "GService Stop");
        ctx.stopService(new Intent(ctx, svc));
    }

}
