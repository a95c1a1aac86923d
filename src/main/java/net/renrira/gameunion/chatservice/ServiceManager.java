/*
 * Lazily created registry that records service classes in a Vector and starts or stops each one
 * through GService. The context comes from the first getInstance(Context) call and is kept in a
 * static field; contexts passed to later calls are ignored.
 */
package net.renrira.gameunion.chatservice;

import android.content.Context;

import java.util.Vector;

/*
 * manager all service
 */
public class ServiceManager
{
    private static String TAG = "ServiceManager";

    private static ServiceManager instance = null;

    private Vector services;
    private static Context mContext = null;

    public static void exit()
    {
        if (instance == null)
        {
            return;
        }

        if (instance.services != null)
        {
            instance.services.removeAllElements();
            instance.services = null;
            instance = null;
        }
    }

    /**
     * Returns null until getInstance(Context) has run, and again after exit has cleared the
     * instance.
     */
    public static ServiceManager getInstance()
    {
        return instance;
    }

    public static ServiceManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ServiceManager();
            instance.init(context);
        }
        return instance;
    }

    private boolean init(Context context)
    {
        mContext = context;
        services = new Vector();
        return true;
    }

    public void registerService(Class svc)
    {
        if (svc == null)
        {
            return;
        }

        try
        {
            services.add(svc);
        }
        catch (Exception e)
        {
        }

        // The service is started even if its class was already recorded, since the Vector allows
        // duplicates; remove in stopService drops only the first matching entry.
        GService.startService(mContext, svc);
    }

    public void stopService(Class svc)
    {
        if (svc == null)
        {
            return;
        }

        try
        {
            services.remove(svc);
        }
        catch (Exception e)
        {
        }
        GService.stopService(mContext, svc);
    }

}
