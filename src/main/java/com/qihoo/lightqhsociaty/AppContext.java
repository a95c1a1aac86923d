/*
 * Application subclass that stores itself in the static context field. It then sets up the other
 * singletons one after another, in a fixed order, inside onCreate. Finally it installs a
 * CrashHandler as the default handler for uncaught exceptions.
 */
package com.qihoo.lightqhsociaty;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qihoo.lightqhsociaty.entity.FloatWindowManager;
import com.qihoo.lightqhsociaty.entity.IdRegistry;
import com.qihoo.lightqhsociaty.util.AppUtils;

import org.litepal.LitePalApplication;

/**
 * 应用入口：全局 context、各单例的初始化（LitePal 由父类初始化）、崩溃处理
 */
public class AppContext extends LitePalApplication {

	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the other setup calls, so they run with context already set.
		context = this;
		UnionApi.setAppContext(this);
		FloatWindowManager.init(this);
		// Adds the package names returned by AppUtils.getInstalledPackageNames to the IdRegistry
		// singleton.
		IdRegistry.getInstance().addAll(AppUtils.getInstalledPackageNames(this));
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Installed last, so an exception thrown by any earlier step in onCreate does not reach
		// this handler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}
}
