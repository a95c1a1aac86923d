/*
 * Shows the hours, minutes and seconds left until a set end time, refreshed once a second. A Timer
 * thread fires the task, and the task posts the update to the view's UI thread. The timer is
 * created in init, cancelled and cleared on detach, and created again on re-attach only when none
 * exists. While no end date is set, nothing is updated.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 倒计时 xx:xx:xx Format
 */
public class TimeCountDownView extends LinearLayout {

	private LayoutInflater mInflater;
	private Context mContext;
	private Timer timer;
	TextView tv_hours;
	TextView tv_mins;
	TextView tv_secs;
	Calendar endDate;

	public TimeCountDownView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public TimeCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	@TargetApi(21)
	public TimeCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		mInflater.inflate(R.layout.view_countdown, this);
		tv_hours = (TextView) findViewById(R.id.tv_hours);
		tv_mins = (TextView) findViewById(R.id.tv_mins);
		tv_secs = (TextView) findViewById(R.id.tv_secs);

		timer = new Timer("TimeCountDownView-" + this.hashCode());
		// A zero delay makes the first tick run at once, but each tick does nothing until an end
		// date is set.
		timer.scheduleAtFixedRate(new TimeCountDownTask(this), 0, 1000L);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer("TimeCountDownView-" + this.hashCode());
			timer.scheduleAtFixedRate(new TimeCountDownTask(this), 0, 1000L);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	static class TimeCountDownTask extends TimerTask {

		TimeCountDownView view;

		TimeCountDownTask(TimeCountDownView view) {
			this.view = view;
		}

		@Override
		public void run() {
			// endDate is checked again inside the posted Runnable because it can be set to null
			// between this background-thread check and the later run on the UI thread.
			if (view.endDate != null)
				view.post(new Runnable() {
					@Override
					public void run() {
						if (view.endDate != null) {
							Calendar now = Calendar.getInstance(Locale.getDefault());
							// An end time in the past shows 00 in all three fields instead of
							// negative values.
							if (view.endDate.before(now)) {
								view.tv_hours.setText("00");
								view.tv_mins.setText("00");
								view.tv_secs.setText("00");
							} else {
								long diffSecond = (view.endDate.getTimeInMillis()
										- now.getTimeInMillis()) / 1000;
								// Example: 3725 s left gives 1 h, (3725 % 3600) / 60 = 2 min and
								// 3725 % 60 = 5 s, shown as 01, 02 and 05. Hours are not wrapped
								// at 24, so 90000 s shows 25.
								long h_l = diffSecond / 3600;
								long m_l = (diffSecond % 3600) / 60;
								long s_l = diffSecond % 60;
								String timeStr = String.format("%02d", h_l, m_l, s_l);

								view.tv_hours.setText(String.format("%02d", h_l));
								view.tv_mins.setText(String.format("%02d", m_l));
								view.tv_secs.setText(String.format("%02d", s_l));
							}
						}
					}
				});

		}
	}

}
