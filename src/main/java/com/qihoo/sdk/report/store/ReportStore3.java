/*
 * Static front over one ReportStore instance taken from ReportStore2. Each public method first
 * initialises that instance from the given Context if it is still null, then forwards the save,
 * delete or load call to it. Records are saved under a type tag such as "activity", "exception",
 * "social", "event" or "terminate"; exception, social and terminate records are fixed at level L5.
 * Several methods then call startUploadServiceIfNeeded, which starts NetworkService only when the
 * report policy mode equals 1.
 */
package com.qihoo.sdk.report.store;

import android.content.Context;
import android.content.Intent;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.CodecUtils;
import com.qihoo.sdk.report.config.ReportConfig;
import com.qihoo.sdk.report.network.NetworkService;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * SDK数据缓存管理器
 */
public class ReportStore3 {
    
	/**
	 * Assigned only by init. It stays null until the first call, so every method below runs init
	 * before it uses the instance.
	 */
	private static ReportStore instance;

	public static void init(Context ctx){
		ReportStore2.init(ctx);
		instance = ReportStore2.getInstance();
	}
	
	/**
	 * 保存策略配置
	 * */
	public static void updateConfig(Context ctx, ReportConfig config){
		if(instance == null){
			init(ctx);
		}
		instance.saveConfig(ctx, config);
	}
	
	public static void saveSetting(Context ctx, String strValue){
		if(instance == null){
			init(ctx);
		}
		instance.clearEvents(ctx, strValue);
	}
	
	/**
	 * 保存Activity事件并按上报策略启动上报
	 * */
	public static void recordActivity(Context ctx, String strValue, JSONObject tim
		, QHStatAgent.DataUploadLevel level){
		if(instance == null){
			init(ctx);
		}
		instance.saveEvent(ctx, "activity", strValue, tim, level);
		
		startUploadServiceIfNeeded(ctx);
	}

	public static void deleteSetting(Context ctx, String strValue){
		if(instance == null){
			init(ctx);
		}
		instance.removeEvent(ctx, strValue);
	}
	
	/**
	 * 保存错误信息
	 * */
	public static void recordException(Context ctx, String strValue, JSONObject tem
		, boolean bl){
		if(instance == null){
			init(ctx);
		}
		instance.saveEvent(ctx, "exception", strValue, tem, QHStatAgent.DataUploadLevel.L5);
		
		// bl decides whether saving this exception also tries to start the upload service; with
		// false the record only waits in the store.
		if(bl) {
			startUploadServiceIfNeeded(ctx);
		}
	}
	
	/**
	 * 保存社交事件并按上报策略启动上报
	 * */
	public static void recordSocial(Context ctx, JSONObject tem){
		if(instance == null){
			init(ctx);
		}
		instance.saveEventData(ctx, "social", tem, QHStatAgent.DataUploadLevel.L5);
		
		startUploadServiceIfNeeded(ctx);
	}
	
	/**
	 * 保存应用运行的数据
	 * */
	public static void recordData(Context ctx, JSONObject tem, long gps
		, QHStatAgent.DataUploadLevel level){
		if(instance == null){
			init(ctx);
		}
		instance.saveEventAtTime(ctx, tem, gps, level);
		// A gps value of exactly 1 saves the record without trying to upload. Any other value, for
		// example 0, also calls startUploadServiceIfNeeded.
		if(gps != 1) {
			startUploadServiceIfNeeded(ctx);
		}
	}
	
	/**
	 * 保存应用运行的事件
	 * */
	public static void recordEvent(Context ctx, JSONObject tem, boolean bl
			, QHStatAgent.DataUploadLevel level){
		if(instance == null){
			init(ctx);
		}
		instance.saveEventData(ctx, "event", tem, level);
		
		if(bl) {
			startUploadServiceIfNeeded(ctx);
		}
	}
	
	/**
	 * 确定单例是否已赋值
	 * */
	public static boolean isInitialized(){
		return instance != null;
	}
	
	/**
	 * 保存终止事件并按上报策略启动上报
	 * */
	public static void recordTerminate(Context ctx, JSONObject tem){
		if(instance == null){
			init(ctx);
		}
		instance.saveEventData(ctx, "terminate", tem, QHStatAgent.DataUploadLevel.L5);
		
		startUploadServiceIfNeeded(ctx);
	}
	
	public static boolean hasNoStoredData(Context ctx){
		if(instance == null){
			init(ctx);
		}
		return instance.hasNoPendingEvents(ctx);
	}
	
	public static List loadStoredData(Context ctx){
		if(instance == null){
			init(ctx);
		}
		return instance.loadEvents(ctx);
	}
	
	public static void startUploadServiceIfNeeded(Context ctx) {
		try {
			int policyMode = CodecUtils.getReportPolicyMode(ctx);
	        CodecUtils.log("QHStore", "getReportPolicyMode=" + policyMode);
	        // Any policy mode other than 1 leaves the data stored for the timer or a later call to
	        // send.
	        if (policyMode == 1) {
	            Intent serviceIntent = new Intent(ctx, NetworkService.class);
	            // The service receives the agent's current logging flag under the "EnableLogging"
	            // extra.
	            serviceIntent.putExtra("EnableLogging", QHStatAgent.isLoggingEnabled());
	            ctx.startService(serviceIntent);
	        }
		} catch (Exception e) {
			// Failures while reading the mode or starting the service are swallowed, and the trace
			// is printed only when logging is on.
			if (QHStatAgent.isLoggingEnabled()) {
				e.printStackTrace();
			}
		}
	}
}
