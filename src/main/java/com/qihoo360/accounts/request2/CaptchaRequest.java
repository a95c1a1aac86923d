/*
 * Describes a captcha fetch for the HTTP layer. The constructor hands an empty parameter list to
 * ClientAuthInfo.prepare under the method name UserIntf.getCaptcha. The URI, the final parameters
 * and response parsing are then delegated to that same ClientAuthInfo.
 */
package com.qihoo360.accounts.request2;

import android.content.Context;

import com.qihoo360.accounts.api.http.Request;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CaptchaRequest implements Request {

	private final Context context;
	private final ClientAuthInfo client;
	private final ArrayList params;

	public CaptchaRequest(Context context, ClientAuthInfo info) {
		this.context = context;
		client = info;
		params =  new ArrayList();
		client.prepare(this.context, "UserIntf.getCaptcha", params);
	}

	@Override
	public URI getUri() {
		URI url = null;
		try {
			url = client.getUri();
		} catch(Exception e) {
			// Any failure while building the URI yields null instead of propagating.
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
