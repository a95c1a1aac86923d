/*
 * Sets the sign button back to its 签到 (sign in) label and enables it again.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class SigninResetRunnable implements Runnable {
	SigninResetRunnable(SigninActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.signButton.setText("签到");
		activity.signButton.setEnabled(true);
	}
	
	final SigninActivity activity;
}
