package com.qihoo.lightqhsociaty.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.keepalive.alarm.AlarmScheduler;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.ActivityInfo;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo360.accounts.QihooAccount;

import net.renrira.gameunion.chatservice.BaseService;
import net.renrira.gameunion.chatservice.ServiceManager;

public class MsgSocketService extends BaseService implements ISocketHandler {

	public static final String TAG = "MsgSocketService";

	public static PushManager pushManager;
	public static SocketManager socketManager;

	public static InitRequestHandler initRequestHandler;

	int i = 0;
	
	final Context getAppCtx(){
		return getApplicationContext();
	}
	
	public Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case 100:
				initService();
				pushManager.initConnect(getAppCtx());
			
				break;
			}
			
		};
		
	};
	
	final void initPushManager(){
		pushManager =  PushManager.getInstance(handler);
	}
	
	final void initService(){
		initSocket();
	}
	/**
	 * 读取Socket数据
	 */
	private void readInputStream(byte[] byteData) {
		pushManager.dealData(this, byteData);
	}

	public void exitSocket() {
		if (socketManager != null) {
			SocketManager.exit();
		}
	}

	public void initSocket() {
		SocketConnection.init();

		SocketManager.init();
		if (socketManager == null) {
			socketManager = SocketManager.getInstance();
		}

		socketManager.register(this);
	}

	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	static final long DEFAULT_DURATION = 1000 * 60 * 2;

	@Override
	public void onCreate() {
		super.onCreate();
		
		AlarmScheduler.schedule(this, MsgSocketService.class, (int) (DEFAULT_DURATION / 1000));
		setUpdateMilis(DEFAULT_DURATION);
		
		initRequestHandler = new InitRequestHandler();

	}

	@Override
	public void onDestroy() {
		Intent service = new Intent(this, MsgSocketService.class);
		startService(service);
		super.onDestroy();
		
	}

	@Override
	public void resolveObject(Object obj) {
		if (obj == null) {
			Logger.logDebug(TAG, "无返回数据");
			return;
		} else {
			byte[] bytes = null;
			if (obj instanceof byte[]) {
				bytes = (byte[]) obj;
			}

			// 读取Socket数据接受到的数据
			if(AccountManager.getAccount(this) != null){
				readInputStream(bytes);
			}
		}

	}

	public void sendMsg() {
		pushManager.pushRegist(getAppCtx());
		
	}

	@Override
	protected void update() {
		if (isNetworkConnected(this)) {
			if(pushManager == null){
				if(AccountManager.getAccount(this) != null){
					UnionApi.getChatConfig(initRequestHandler);
				}
			}else{
				if (AccountManager.getAccount(this) != null) {
					pushManager.heartBeat(getAppCtx());
					pushManager.updataSub(getAppCtx());
					return;
				}else {
					pushManager = null;
				}
			}
		}
	}

	class InitRequestHandler implements ResponseCallback {

		@Override
		public void onFinish(Response response, String commandType) {

			if ("get_chat_info".equals(commandType)) {
				JsonParser.parseServerConfig(response.getBody());

				QihooAccount accout = AccountManager
						.getAccount(MsgSocketService.this);
				if (accout != null) {
					UnionApi.checkUnion(accout.c, accout.d, initRequestHandler);
				}

			}else if ("checkunion".equals(commandType)){
				ActivityInfo ai = JsonParser.parseUnionInfo(response.getBody());

				//获得粉丝状态
				if (FansGroupHelper.getFansStatus(getAppCtx()) != 0) {
					initPushManager();
					sendMsg();
				}else if (ai != null) {
					if (AppUtils.getChannelSuffix(MsgSocketService.this).equals(ai.getStartTime())) {
						if (ai.getCount() == 0 || ai.getCount() == 1) {
							initPushManager();
							sendMsg();
						}
					}
				}
			}
		}
		
		@Override
		public void onFail(Response response, String commandType) {
			
		}
	}

	/**
	 * 网络通断的广播接收器
	 */

	public static class NetWorkChangeBroadcastReceiver extends
			BroadcastReceiver {
		public static final String TAG = "NetWorkChangeBroadcastReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {

			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo info[] = manager.getAllNetworkInfo();
				for (int i = 0; i < info.length; i++) {
					NetworkInfo.State state = info[i].getState();
					if (NetworkInfo.State.CONNECTED == state) {
						Logger.logDebug(TAG,
								"NetWorkChangeBroadcastReceiver Network is ok");
						ServiceManager.getInstance(context).registerService(MsgSocketService.class);
						return;
					}
				}
			}
			Logger.logDebug(TAG,
					"NetWorkChangeBroadcastReceiver Network is failed");
			SocketConnection.getInstance().close();
			SocketManager.exit();
			pushManager = null;// 网络断开，需要重新连接服务器，所以需要将对象废弃
			socketManager = null;
			ServiceManager.getInstance(context).stopService(MsgSocketService.class);
		}
	}
}
