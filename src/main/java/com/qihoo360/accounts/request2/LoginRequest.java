/*
 * Assembles a login call. The constructor fills the parameter list with the username, the password
 * passed through PasswordUtil.encode, fixed flags, and the optional captcha and credential codes,
 * then ClientAuthInfo.prepare registers it under UserIntf.login. The list is built only once, so
 * every getParams call passes the same entries to buildParams, while URI building and response
 * parsing are delegated to the same ClientAuthInfo.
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

public class LoginRequest implements Request {

	private final Context context;
	private final ClientAuthInfo client;
	private final Credentials credentials;
	private final String username;
	private final String password;
	private final ArrayList params;

	public LoginRequest(final Context context, final ClientAuthInfo info, final Credentials credentials, final String username, final String pwd, final boolean ignoreCaptcha, String source) {

		this.context = context;
		client = info;
		this.credentials = credentials;
		this.username = username;
		this.password = pwd;
		params =  new ArrayList();
		params.add(new BasicNameValuePair("username", this.username));
		params.add(new BasicNameValuePair("password", com.qihoo360.accounts.base.util.PasswordUtil.encode(this.password)));
		params.add(new BasicNameValuePair("sec_type", "data"));
		// source is sent as head_type, and is_keep_alive is always 1.
		params.add(new BasicNameValuePair("head_type", source));
		params.add(new BasicNameValuePair("is_keep_alive", "1"));
		// ignore_captcha is added only when the flag is true; false leaves the field out rather
		// than sending 0.
		if (ignoreCaptcha) {
			params.add(new BasicNameValuePair("ignore_captcha", "1"));
		}

		// Without credentials, no sc or uc fields are sent.
		if (this.credentials != null) {
			params.add(new BasicNameValuePair("sc", this.credentials.sessionCode));
			params.add(new BasicNameValuePair("uc", this.credentials.userCode));
		}

		client.prepare(this.context, "UserIntf.login", params);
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

	@Override
	public String getCookie(Map carry) {
		return null;
	}

	@Override
	public List getParams() {
		return client.buildParams(params);
	}

	@Override
	public String parseResponse(String input) {
		return client.parseResponse(input);
	}
}
