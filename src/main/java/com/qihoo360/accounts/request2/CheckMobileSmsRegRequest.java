/*
 * Sends a randCode parameter under the CommonAccount.checkMobileSmsReg method. The code is added
 * to the list before ClientAuthInfo.prepare sees it, and getUri, getParams and parseResponse all
 * delegate to that ClientAuthInfo.
 */
package com.qihoo360.accounts.request2;

import android.content.Context;

import com.qihoo360.accounts.api.http.Request;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class CheckMobileSmsRegRequest implements Request {

	private final Context context;
	private final ClientAuthInfo client;
	private final ArrayList params;
	private final String randCode;
	
	public CheckMobileSmsRegRequest(Context context, ClientAuthInfo info, String randCode) {
		this.context = context;
		client = info;		
		this.randCode = randCode;
		params = new ArrayList();
		params.add(new BasicNameValuePair("randCode", this.randCode));
		client.prepare(context, "CommonAccount.checkMobileSmsReg", params);
		
	}

	@Override
	public URI getUri() {
		URI url = null;

		try {
			url = client.getUri();
		} catch(Exception e) {
			// A URI failure is reported as null rather than thrown.
			return null;
		}

		return url;
	}

	@Override
	public String getCookie(Map carry) {
		// No cookie is sent; the carry map is ignored.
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
