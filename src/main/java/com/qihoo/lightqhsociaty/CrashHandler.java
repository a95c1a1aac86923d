/*
 * When a thread dies with an uncaught exception, this renders the stack trace to text, opens
 * CrashActivity with it from the stored context, and then kills the current process.
 */
package com.qihoo.lightqhsociaty;

import android.content.Context;
import android.os.Process;

import com.qihoo.lightqhsociaty.ui.activity.CrashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/** 未捕获的异常：打开崩溃信息页，结束当前进程 */
class CrashHandler implements Thread.UncaughtExceptionHandler {

	final Context context;

	CrashHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		context.startActivity(CrashActivity.newIntent(context, trace.toString()));
		Process.killProcess(Process.myPid());
	}
}
