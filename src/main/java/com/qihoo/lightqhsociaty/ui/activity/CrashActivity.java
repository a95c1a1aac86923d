/*
 * Shows an error report screen after a crash and records the crash. onCreate reads the exception
 * text from the "ex" extra, shows the layout with a restart button, then saveCrashLog writes a
 * device and client report to a CrashLog file and starts an asynchronous upload. When the screen
 * is destroyed, it starts CrashService with op 2.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.exception.CrashService;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.CrashLogHelper;
import com.qihoo.lightqhsociaty.util.DeviceInfo;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.TimeUtils;

import java.io.File;

/**
 * 崩溃信息
 * 
 */
public class CrashActivity extends Activity {
	String TAG = "CrashActivity";

	String exceptionInfo = "";

	String logPath = "";

	/**
	 * NEW_TASK lets a non-activity context start this screen. CLEAR_TASK removes the activities
	 * already in the task, so only the report remains.
	 */
	public static Intent newIntent(Context packageContext, String info) {
		Intent intent = new Intent(packageContext, CrashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ex", info);
		return intent;
	}

	private void saveCrashLog(String crashInfo) {
		// Builds the report as one labelled line per value in a fixed order, with the exception
		// text last.
		String timeinfo = "时间:"
				+ TimeUtils.formatTime(TimeUtils.currentTimeSeconds()) + "\n";
		String modelinfo = "手机型号:" + DeviceInfo.getModel(this) + "\r\n";
		String sdkinfo = "sdk版本号:" + DeviceInfo.getSdkVersion(this) + "\r\n";
		String osinfo = "Firmware/OS 版本号:" + DeviceInfo.getOsVersion(this)
				+ "\r\n";
		String factoryinfo = "手机厂商:" + DeviceInfo.getManufacturer(this) + "\r\n";
		String imeiinfo = "设备IMEI:" + DeviceInfo.getImei(this) + "\r\n";
		String operatorinfo = "服务商名称:" + DeviceInfo.getCarrierName(this)
				+ "\r\n";
		String clientvcodeinfo = "客户端版本号:" + DeviceInfo.getClientVersion(this)
				+ "\r\n";
		String clientvnameinfo = "客户端版本名称:" + DeviceInfo.getClientName(this)
				+ "\r\n";

		String crashinfo = "异常信息:" + crashInfo + "\r\n";

		String logInfo = timeinfo + modelinfo + sdkinfo + osinfo + factoryinfo
				+ imeiinfo + operatorinfo + clientvcodeinfo + clientvnameinfo
				+ crashinfo;
		// The parent of the files directory is the app's private data directory, so the log path
		// is that directory plus CrashLog; it is also kept in the logPath field.
		logPath = this.getFilesDir().getParent() + File.separator + "CrashLog";

		AppUtils.writeLogFile(logPath, logInfo);

		// The upload starts right after the write and is given the application context, which
		// outlives this activity.
		CrashLogHelper.uploadCrashLogsAsync(this.getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		exceptionInfo = intent.getStringExtra("ex");

		Logger.logDebug(TAG, "crashActivity.....:" + exceptionInfo);
		setContentView(R.layout.dialog_errorreport);
		View view = findViewById(R.id.error_restart);
		view.setOnClickListener(new RestartClickListener(this));

		saveCrashLog(exceptionInfo);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent it = new Intent(this, CrashService.class);
		it.putExtra("op", 2);
		startService(it);
	}
}
