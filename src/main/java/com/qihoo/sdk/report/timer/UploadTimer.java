/*
 * Process-wide timer for periodic uploads. start creates a single-thread scheduler and schedules
 * TickTask at the level L5 interval. Each tick re-reads that interval, refreshes the config, and
 * submits an UploadTask when stored data exists and no upload is still running. It stops after
 * maxTickCount ticks. stop cancels the tick, shuts down both executors and notifies the
 * StopListener once per run. The constructor registers a NetworkStateListener so that going to the
 * background can also stop the timer.
 */
package com.qihoo.sdk.report.timer;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.AppStateMonitor;
import com.qihoo.sdk.report.common.CodecUtils;
import com.qihoo.sdk.report.config.ConfigManager;
import com.qihoo.sdk.report.store.ReportStore3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 上传定时器
 *
 */
public class UploadTimer {
	private static UploadTimer instance;
	/**
	 * The application context, also read by ConnectionTask and UploadTask.
	 */
	final Context appContext;
	private ScheduledExecutorService scheduler;
	private StopListener listener;
	private ExecutorService uploadExecutor;
	private long uploadInterval;
	/**
	 * Time in milliseconds of the last tick. It is 0 before any tick, which makes the first
	 * schedule start with no delay.
	 */
	private long lastUploadTime;
	private long maxTickCount = 0;
	private long tickCount = 0;
	private Future uploadFuture;
    /**
     * Cleared by UploadTask after its first run.
     */
    boolean firstUpload = true;

    private ScheduledFuture scheduledTick;
	/**
	 * True before start and again after stop or a non-positive interval. start schedules only
	 * while this is true, which prevents a second schedule.
	 */
	private boolean stopped = true;

	public static synchronized UploadTimer getInstance(Context ctx) {
		if (instance == null) {
			instance = new UploadTimer(ctx);
		}
		return instance;
	}

	private UploadTimer(Context ctx) {
		appContext = ctx.getApplicationContext();
		AppStateMonitor.register(appContext, new NetworkStateListener(this));
	}

	/**
	 * 上传时间隔改变时，重排已有的上传定时器
	 */
	private void setUploadInterval(long uploadInterval) {
		CodecUtils.log("Timer", "上报间隔已由" + this.uploadInterval + "变更为：" + uploadInterval + "秒");
		this.uploadInterval = uploadInterval;
		if (scheduledTick != null && !scheduledTick.isCancelled()) {
			// Cancels without interrupting, so a tick that is running finishes before the new
			// schedule takes over.
			scheduledTick.cancel(false);
		}
		if (uploadInterval > 0) {
			scheduleUpload(uploadInterval);
		} else {
			// An interval of 0 or less shuts down both executors and marks the timer stopped
			// without calling the StopListener, unlike stop.
			if(scheduler != null)
				scheduler.shutdown();

			if(uploadExecutor != null)
				uploadExecutor.shutdown();
			stopped = true;
		}
	}

	private void scheduleUpload(long uploadInterval) {
		long firstTime = 0;
		// Seconds since the last tick. Example: interval 60 with the last tick 20 s ago gives
		// firstTime 40. With no tick yet, span is huge and firstTime stays 0.
		long span = (System.currentTimeMillis() - lastUploadTime) / 1000;
		if (uploadInterval > span) {
			firstTime = uploadInterval - span;
		}
		CodecUtils.log("Timer", "ConnectionTimer interval:" + uploadInterval + ",FirstTime:" + firstTime + ",span:" + span
				+ ",last:" + lastUploadTime);
		// 30分钟以上的任务不排队，全停
		if (firstTime > 1800) {
			// Example: interval 3600 with the last tick 600 s ago gives firstTime 3000, which is
			// above 1800, so the timer stops.
			stop();
		} else {
			scheduledTick = scheduler.scheduleAtFixedRate(new TickTask(this), firstTime, uploadInterval, TimeUnit.SECONDS);
		}
	}

	/**
	 * Lets a running timer go another maxTickCount ticks before onTick stops it.
	 */
	public void resetTickCount() {
		tickCount = 0;
	}

	/**
	 * maxTick is the number of ticks before onTick calls stop. A value of 0 or 1 stops after the
	 * first tick, because tickCount >= maxTickCount is checked after the increment.
	 */
	public synchronized void start(long maxTick) {
		if (stopped) {
			stopped = false;
			tickCount = 0;
			this.maxTickCount = maxTick;
			// stop and a zero interval shut the scheduler down, and a shut-down executor rejects
			// new tasks, so it has to be recreated here.
			if (scheduler == null || scheduler.isShutdown()) {
				scheduler = Executors.newSingleThreadScheduledExecutor();
			}
			setUploadInterval(CodecUtils.getUploadInterval(appContext,
					QHStatAgent.DataUploadLevel.L5));
		}
	}

	public void setListener(StopListener l) {
		listener = l;
	}

	public void stop() {
		if (scheduledTick != null && !scheduledTick.isCancelled()) {
			scheduledTick.cancel(true);
		}
		if (scheduler != null) {
			scheduler.shutdown();
		}
		if(uploadExecutor != null){
			uploadExecutor.shutdown();
		}
		// The listener hears only the change from running to stopped; a second stop call does not
		// notify it again.
		if (listener != null && !stopped) {
			listener.onStop();
		}
		stopped = true;
		CodecUtils.log("Timer", "stoped");
	}

	void ensureUploadExecutor() {
		// Recreated for the same reason as the scheduler after a shutdown.
		if (uploadExecutor == null || uploadExecutor.isShutdown()) {
			uploadExecutor = Executors.newSingleThreadExecutor();
		}
	}

	public void submitUploadTask() {
		ensureUploadExecutor();
		// The Future is kept so that onTick can skip submitting while this upload is still
		// running.
		uploadFuture = uploadExecutor.submit(new UploadTask(this));
	}

	void onTick() {
		tickCount++;
		// Recorded at the start of the tick, so a reschedule during this tick measures its first
		// delay from now.
		lastUploadTime = System.currentTimeMillis();
		try {
			long newInterval = CodecUtils.getUploadInterval(appContext, QHStatAgent.DataUploadLevel.L5);
			CodecUtils.log("Timer", "当前网络上报间隔为:" + uploadInterval + ",应为:" + newInterval);
			if (newInterval != uploadInterval) {
				// Runs on the scheduler's own thread. The new interval either replaces the current
				// schedule or, if it is 0 or less, shuts everything down.
				setUploadInterval(newInterval);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
        try {
            ConfigManager.refresh(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CodecUtils.log("Timer", "tick");
        // An upload is submitted only when the store holds pending data and no previous
        // upload is still running.
        if (!ReportStore3.hasNoStoredData(appContext) &&
                 (uploadFuture == null || uploadFuture.isDone())) {
            submitUploadTask();
        }
        // Checked after the submission, so the last tick can still queue an upload. shutdown lets
        // an already submitted task run to its end.
        if (tickCount >= maxTickCount) {
            stop();
        }
	}
}
