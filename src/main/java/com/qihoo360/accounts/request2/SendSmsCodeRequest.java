/*
 * Requests an SMS code for an account under CommonAccount.sendSmsCode. The constructor turns the
 * integer condition into its string form and builds the parameter list once. The URI, the
 * parameters and response parsing all go through the shared ClientAuthInfo.
 */
package com.qihoo360.accounts.request2;

import android.content.Context;

import com.qihoo360.accounts.api.http.Request;

import java.net.URI;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class SendSmsCodeRequest implements Request {

	private final Context context;
	private final ClientAuthInfo client;
	private final ArrayList params;
	private final String account;
	private final String condition;

	public SendSmsCodeRequest(Context context, ClientAuthInfo info, String account, int condition) {
		this.context = context;
		client = info;
		this.account = account;
		// Only 1 and 2 are accepted. Any other value, say 3, throws InvalidParameterException
		// before prepare is reached, so no request object is created.
		if (condition == 1)
			this.condition = "1";
		else if (condition == 2)
			this.condition = "2";
		else
			throw(new InvalidParameterException("invalid parameter cond"));
		params =  new ArrayList();
		params.add(new BasicNameValuePair("account", this.account));
		params.add(new BasicNameValuePair("condition", this.condition));
		
		client.prepare(this.context, "CommonAccount.sendSmsCode", params);
	}

	@Override
	public URI getUri() {
		URI url = null;
		try {
			url = client.getUri();
		} catch(Exception e) {
			// URI errors come back as null.
			return null;
		}

		return url;
	}

	@Override
	public String getCookie(Map args) {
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
