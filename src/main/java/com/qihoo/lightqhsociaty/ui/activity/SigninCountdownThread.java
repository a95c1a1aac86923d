/*
 * Counts down a sign-in wait on its own thread. It posts an MM:SS text to SigninActivity once a
 * second, and on reaching zero posts the reward text and a refresh.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import java.util.Calendar;
import java.util.Locale;

class SigninCountdownThread extends Thread {
	SigninCountdownThread(SigninActivity activity, int seconds) {
		this.activity = activity;
		this.seconds = seconds;
	}
	
	@Override
	public void run() {
		
		// Starting from the top of the current hour keeps MINUTE and SECOND equal to the time
		// left. For example, seconds=90 shows "01:30", but 3700 shows "01:40" because the hour
		// field is not displayed.
		Calendar origin = Calendar.getInstance(Locale.getDefault());
		origin.set(Calendar.MINUTE, 0);
		origin.set(Calendar.SECOND, 0);
		long originLong = origin.getTimeInMillis();
		
		origin.add(Calendar.SECOND, seconds);
		
		String display = String.format("%02d:%02d", origin.get(Calendar.MINUTE), origin.get(Calendar.SECOND));
		activity.postSignMessage(display);
		
		// Clearing activity.active ends the loop with time still left, so the reward block below
		// is skipped.
		while (activity.active && origin.getTimeInMillis() > originLong) {
			origin.add(Calendar.SECOND, -1);
			
			display = String.format("%02d:%02d", origin.get(Calendar.MINUTE), origin.get(Calendar.SECOND));
			activity.postSignMessage(display);
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		// The reward text goes first: postSignMessage drops the pending posts, the reset among them.
		if (origin.getTimeInMillis() <= originLong) {
			activity.postSignMessage("+10个人贡献");
			activity.refreshCountdown();
		}
	}
	
	final SigninActivity activity;
	final int seconds;
}
