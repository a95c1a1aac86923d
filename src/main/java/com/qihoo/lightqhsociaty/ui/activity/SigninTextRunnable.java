/*
 * Runnable that sets SigninActivity's tipText to the string given at construction.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class SigninTextRunnable implements Runnable {
	SigninTextRunnable(SigninActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void run() {
		activity.tipText.setText(text);
	}
	
	final SigninActivity activity;
	final String text;
}
