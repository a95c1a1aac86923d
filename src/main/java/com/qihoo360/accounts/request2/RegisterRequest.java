/*
 * Registers an account either by SMS code or by password. The caller picks one of the two setters
 * after construction, and getParams then builds the parameter list from whatever fields are set,
 * calls ClientAuthInfo.prepare with CommonAccount.register, and hands the list to buildParams. The
 * list is rebuilt on every getParams call, so prepare also runs again on a fresh list each time.
 */
package com.qihoo360.accounts.request2;

import android.content.Context;

import com.qihoo360.accounts.api.http.Request;
import com.qihoo360.accounts.account.model.Credentials;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class RegisterRequest implements Request {

	private final Context context;
	private final ClientAuthInfo client;
	private final Credentials credentials;

	private ArrayList params;
	private String account;
	private String type;
	private String userName;
	private String password;
	private String smsCode;
	private String needActive;

	public RegisterRequest(final Context context, final ClientAuthInfo info, final Credentials credentials) {
		this.context = context;
		client = info;
		this.credentials = credentials;
		// needActive starts at 0, so the SMS path, which never sets it, sends is_need_active=0.
		needActive = "0";
	}

	// Parameters are built lazily so the setters below can be called after construction
	private final void buildParams() {
		this.params = new ArrayList();

		this.params.add(new BasicNameValuePair("account", account));
		this.params.add(new BasicNameValuePair("type", type));
		// If no setter was called, account, type and password are still null when they reach the
		// list and PasswordUtil.encode.
		this.params.add(new BasicNameValuePair("password", com.qihoo360.accounts.base.util.PasswordUtil.encode(password)));
		this.params.add(new BasicNameValuePair("pwdmethod", "1"));
		this.params.add(new BasicNameValuePair("is_need_active", needActive));
		this.params.add(new BasicNameValuePair("is_keep_alive", "1"));

		// Empty and null user names are both left out. The same rule applies to smsCode, which
		// only the SMS setter fills.
		if (!("".equals(userName) || userName == null)) {
			this.params.add(new BasicNameValuePair("userName", this.userName));
		}

		if (!("".equals(smsCode) || smsCode == null)) {
			this.params.add(new BasicNameValuePair("smscode", smsCode));
		}

		if (credentials != null) {
			this.params.add(new BasicNameValuePair("sc", credentials.sessionCode));
			this.params.add(new BasicNameValuePair("uc", credentials.userCode));
		}

		client.prepare(context, "CommonAccount.register", this.params);
	}

	@Override
	public URI getUri() {
		URI url = null;

		try {
			url = client.getUri();
		} catch(Exception e) {
			return null;
		}

		return url;
	}

	public final void setSmsParams(String account, String password, String smsCode, String userName) {
		this.account = account;
		// Type 2 marks the SMS path and type 1 the password path.
		this.type = "2";
		this.password = password;
		this.userName = userName;
		this.smsCode = smsCode;
	}

	public final void setPasswordParams(String account, String password, boolean needActive, String userName) {
		this.account = account;
		this.type = "1";
		this.password = password;
		this.userName = userName;
		if (needActive)
			this.needActive = "1";
		else
			this.needActive = "0";
	}
	
	@Override
	public String getCookie(Map carry) {
		return null;
	}

	@Override
	public String parseResponse(String input) {
		return client.parseResponse(input);
	}

	@Override
	public List getParams() {
		buildParams();
		return client.buildParams(params);
	}

}
