/*
 * Starts a payment screen and waits for its outcome by broadcast. startPay first drops any earlier
 * receiver, registers a new one for the mode's action, then launches QPWalletPayActivity. The
 * receiver reports to the caller's PayResultCallback and unregisters itself after one broadcast.
 * release removes a receiver that is still waiting, for use when the owning activity goes away.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.valvifen.wallet.QPWalletBaseActivity;

public class PayReceiverManager {
	private QPWalletBaseActivity activity;

	/**
	 * Only one receiver is held at a time. Registering a new one overwrites this field, which is
	 * why both startPay overloads unregister first.
	 */
	private PayResultReceiver receiver;

	public PayReceiverManager(QPWalletBaseActivity activity) {
		this.activity = activity;
	}

	private void registerReceiver(String action, PayResultCallback callback) {
		registerReceiver(action, callback, false);
	}

	private void registerReceiver(String action, PayResultCallback callback, boolean isContract) {
		// The action is the mode with "com.garvotor.result" appended, e.g. mode "pay" gives
		// "paycom.garvotor.result".
		IntentFilter filter = new IntentFilter(action + "com.garvotor.result");
		receiver = new PayResultReceiver(this, callback);
		// From API 33 (TIRAMISU) a runtime receiver must state whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
	}

	private void launchPayActivity(String mode, String tradeCode) {
		// Without a begin step, the pay activity starts at step 0.
		launchPayActivity(mode, tradeCode, 0);
	}

	private void launchPayActivity(String mode, String tradeCode, int beginStep) {
		QPWalletPayActivity.startPay(activity, mode, tradeCode, beginStep);
	}

	final void unregisterReceiver() {
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			// Clearing the field makes a later call do nothing, instead of unregistering the same
			// receiver twice, which Android rejects with IllegalArgumentException.
			receiver = null;
		}
	}

	public void release() {
		unregisterReceiver();
	}

	public void startPay(String mode, String tradeCode, int beginStep, PayResultCallback callback) {
		unregisterReceiver();
		registerReceiver(mode, callback);
		launchPayActivity(mode, tradeCode, beginStep);
	}

	public void startPay(String mode, String tradeCode, PayResultCallback callback) {
		unregisterReceiver();
		registerReceiver(mode, callback);
		launchPayActivity(mode, tradeCode);
	}
}
