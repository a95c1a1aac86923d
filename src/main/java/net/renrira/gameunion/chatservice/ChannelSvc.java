/*
 * Process-wide holder of one gRPC channel to the configured server host and port. getInstance
 * lazily creates the singleton under the class lock. getChannel builds a plaintext channel on
 * first use or after the previous one has shut down, and closeChannel shuts it down immediately so
 * that the next getChannel builds a new one.
 */
package net.renrira.gameunion.chatservice;

import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.Logger;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

public class ChannelSvc
{

    private static final String TAG = "ChannelSvc";

    private static ChannelSvc mSingleton = null;

    private ManagedChannel mChannel;

    private ChannelSvc()
    {
    }

    public static void exit()
    {
        if (mSingleton == null)
        {
        }
        else
        {

        }
    }

    public static final synchronized ChannelSvc getInstance()
    {
        if (mSingleton == null)
        {
            boolean bRet = init();
            if (!bRet)
            {
                Logger.logDebug(TAG, "Failed to init itself");
                // If init failed, mSingleton is still null here, so callers receive null.
                return mSingleton;
            }
        }
        return mSingleton;
    }

    public static synchronized boolean init()
    {
        if (mSingleton == null)
        {
            try
            {
                mSingleton = new ChannelSvc();
            }
            catch (Exception e)
            {
                return false;
            }
        }

        return true;
    }

    public void closeChannel(){
        if(mChannel != null){
            mChannel.shutdownNow();
            mChannel = null;
        }
    }

    public ManagedChannel getChannel(){
        if(mChannel == null || mChannel.isShutdown()) {
            mChannel =  ManagedChannelBuilder.forAddress(AppConfig.serverHost, AppConfig.serverPort).usePlaintext().build();
        }
        return mChannel;
    }
}
