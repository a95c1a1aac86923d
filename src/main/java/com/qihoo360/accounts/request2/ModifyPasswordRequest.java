/*
 * Sends an account's old and new passwords under CommonAccount.modifyAccountPwd. Both passwords
 * pass through PasswordUtil.encode in the constructor, so the password fields hold only encoded
 * values. The parameter list is fixed once prepare has been called.
 */
package com.qihoo360.accounts.request2;

import android.content.Context;

import com.qihoo360.accounts.api.http.Request;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class ModifyPasswordRequest implements Request {

	private final Context context;
	private final ClientAuthInfo client;
	private final String account;
	private final String oldPassword;
	private final String newPassword;
	private final ArrayList params;

	public ModifyPasswordRequest(Context context, ClientAuthInfo info, String account, String oldPwd, String newPwd) {
		this.context = context;
		client = info;
		this.account = account;
		// Encoding happens before the list is built, so the raw passwords are not placed in
		// params.
		this.oldPassword = com.qihoo360.accounts.base.util.PasswordUtil.encode(oldPwd);
		this.newPassword = com.qihoo360.accounts.base.util.PasswordUtil.encode(newPwd);
		params =  new ArrayList();
		params.add(new BasicNameValuePair("account", this.account));
		params.add(new BasicNameValuePair("oldpwd", this.oldPassword));
		params.add(new BasicNameValuePair("newpwd", this.newPassword));

		client.prepare(this.context, "CommonAccount.modifyAccountPwd", params);
	}

	@Override
	public URI getUri() {
		URI url = null;

		try {
			url = client.getUri();
		} catch(Exception e) {
			// URI errors become null.
			return null;
		}

		return url;
	}

	@Override
	public String getCookie(Map carry) {
		// Returns null, so this call carries no session cookie, unlike ModifyNickNameRequest.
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
