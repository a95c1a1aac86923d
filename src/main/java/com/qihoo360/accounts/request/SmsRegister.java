/*
 * Registers an account by SMS. registerWithCallback checks the password, connectivity and clock,
 * then hashes the time, device id and a SecureRandom value into a nonce. It then sends an SMS
 * holding the hashed account id, the nonce and the app key. SentReceiver catches the sent
 * broadcast and starts RegisterRetryRunnable, which polls with QueryTask until success, a final
 * error or the end of the 35 s window. receiver, nonce, lastSmsSentTime and result are shared with
 * those package classes.
 */
package com.qihoo360.accounts.request;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.SecureRandom;

import com.qihoo360.accounts.request2.CheckMobileSmsRegRequest;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.api.request.listener.SmsRegisterListener;
import com.qihoo360.accounts.account.model.TokenInfo;
import com.qihoo360.accounts.api.util.ConnectivityUtil;
import com.qihoo360.accounts.api.util.TimeUtil;
import com.qihoo360.accounts.base.util.HashUtil;
import com.qihoo360.accounts.util.NetworkUtils;
import com.qihoo360.accounts.base.util.SmsSendCallback;

public class SmsRegister extends RequestBase {
	
	SentReceiver receiver = null;
	CheckMobileSmsRegRequest queryRequest = null;
	String nonce = null;
	/**
	 * Stays 0 until SentReceiver records a successful send.
	 */
	long lastSmsSentTime = 0;
	private boolean debugMode = false;

	final SmsRegisterListener listener;
	/**
	 * Filled by QueryTask from a parsed status response.
	 */
	TokenInfo result = null;

	final Runnable retryRunnable = new RegisterRetryRunnable(this);

	public SmsRegister(Context context, ClientAuthInfo callback,
			SmsRegisterListener l) {
		super(context, callback);
		this.listener = l;
		NetworkUtils.init(context);
		this.debugMode = NetworkUtils.isDebugMode(context);
	}

	private String buildSmsContent(String accountId, String nonce) {

		StringBuffer sb = new StringBuffer();
		// A null or empty account id becomes "auto". The body then looks like
		// hash-or-auto##nonce##appKey##no.
		if (accountId == null || "".equals(accountId)) {
			sb.append("auto");
		} else {
			sb.append(HashUtil.hash(accountId));
		}
		sb.append("##").append(nonce).append("##").append(callback.appKey)
				.append("##").append("no");
		return sb.toString();
	}

	private void sendSms(String receiveNumber, String body, SmsSendCallback sentConfirmCallback) {
		// Registered only while no receiver is pending. SentReceiver or a send failure unregisters
		// it and clears the field.
		if (receiver == null) {
			receiver = new SentReceiver(this);
			context.registerReceiver(receiver, receiver.createIntentFilter());
		}

		Intent sent = new Intent("SENT_SMS_ACTION");
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sent, 0);

		if (sentConfirmCallback == null) {
			SmsManager smsManager;
			try {
				smsManager = SmsManager.getDefault();
				smsManager.sendTextMessage(receiveNumber, null, body, sentPI, null);
			} catch (Exception e) {
				if (receiver != null) {
					context.unregisterReceiver(receiver);
					receiver = null;
				}
				if(listener != null) listener.onRegisterError(10002, 20005, null, null);
			}
		} else {
			// With a callback, the send is handed to NetworkUtils together with the same sent
			// PendingIntent.
			NetworkUtils.sendSms(context, receiveNumber, body, sentPI, sentConfirmCallback);
		}
	}

	public void register(String password) {
		// Only null is rejected here. An empty password is rejected by registerWithCallback.
		if (password == null) {
			throw new ParamException(
					"Parameter 'Password' not set before call register");
		}
		registerWithCallback(password, null);
	}
	
	public void registerWithCallback(String password,
			SmsSendCallback sentConfirmCallback) {
		if (TextUtils.isEmpty(password)) {
			throw new ParamException("password is empty");
		}
		
		if (!ConnectivityUtil.isConnected(context)) {
			if(listener != null) listener.onRegisterError(10002, 20100, null, null);
			return;
		}
		
		if (!TimeUtil.isTimeValid()) {
			if(listener != null) listener.onRegisterError(10002, 20012, null, null);
			return;
		}
		
		// The password is kept as accountId, which buildSmsContent hashes into the SMS.
		this.accountId = password;
		String secondSensitiveInfo = "";
		try {
			TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure, including a missing permission, leaves the device id empty; the nonce
			// then depends on the time and random data.
			secondSensitiveInfo = phoneMgr.getDeviceId();
		} catch (Throwable t) {
		}
		// If the device id could not be read it is "", so the hashed string is just the time
		// followed by the random long.
		String str = Long.toString(System.currentTimeMillis()) + secondSensitiveInfo
				+ Long.toString(new SecureRandom().nextLong());
		nonce = HashUtil.hash(str);
		// The nonce stays on the instance so that RegisterRetryRunnable can build the status query
		// from it.
		sendSms("10690000000", buildSmsContent(accountId, nonce), sentConfirmCallback);
	}
}
