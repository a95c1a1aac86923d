/*
 * Keeps the push service in step with connectivity: on each broadcast it looks through every
 * network the connectivity manager reports. It starts PushMsgService as soon as one network is
 * connected, and stops it when none is connected or no manager is available. An exception anywhere
 * in the check is printed and logged instead of leaving onReceive.
 */
package com.qihoo.lightqhsociaty.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.lightqhsociaty.socket.PushMsgService;
import com.qihoo.lightqhsociaty.util.Logger;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try
        {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null)
            {
                NetworkInfo[] info = manager.getAllNetworkInfo();
                // The first CONNECTED entry is enough, so any single network type being up counts
                // as online.
                for(int i = 0 ; i < info.length ;i++)
                {
                    NetworkInfo.State state = info[i].getState();
                    if(NetworkInfo.State.CONNECTED == state)
                    {
                    	Logger.logDebug("PushMsgService", "NetWorkChangeBroadcastReceiver Network is ok");
                        //连接上网络后，启动推送服务(PushMsgService)
                        Intent serviceIntent = new Intent(context, PushMsgService.class);
                        context.startService(serviceIntent);
                        // Returning here skips the stop branch below.
                        return;
                    }
                }
            }
            Logger.logDebug("PushMsgService", "NetWorkChangeBroadcastReceiver Network is failed");
            //断开网络后，停止推送服务(PushMsgService)
            Intent serviceIntent = new Intent(context, PushMsgService.class);
            context.stopService(serviceIntent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Logger.logDebug("PushMsgService", "NetWorkChangeBroadcastReceiver Exception:"+e.getLocalizedMessage());
        }
    }

}
