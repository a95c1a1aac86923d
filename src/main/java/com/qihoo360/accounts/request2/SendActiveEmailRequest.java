/*
 * Sends an account, a type and a destination URL under CommonAccount.sendActiveEmail. The values
 * are fixed at construction, but the parameter list is created only inside getParams. getParams
 * rebuilds the list and calls ClientAuthInfo.prepare each time before handing it to buildParams.
 */
package com.qihoo360.accounts.request2;

import android.content.Context;

import com.qihoo360.accounts.api.http.Request;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class SendActiveEmailRequest implements Request {

	private final Context context;
	private final ClientAuthInfo client;
	
	/**
	 * params is null until the first getParams call.
	 */
	private ArrayList params;
	
	private String account;
	private String type;
	private String destUrl;
	
	
	public SendActiveEmailRequest(final Context context, final ClientAuthInfo info, final String account, final String type, final String dest) {
		this.context = context;
		client = info;
		
		this.account = account;
		this.type = type;
		this.destUrl = dest;
	}

	private final void buildParams() {
		this.params = new ArrayList();
		
		this.params.add(new BasicNameValuePair("account", this.account));
		this.params.add(new BasicNameValuePair("type", this.type));
		// destUrl is sent as given; even a null value is added as a pair.
		this.params.add(new BasicNameValuePair("destUrl", this.destUrl));
		
		client.prepare(context, "CommonAccount.sendActiveEmail", this.params);
	}
	
	@Override
	public URI getUri() {
		URI url = null;

		try {
			url = client.getUri();
		} catch(Exception e) {
			// Any exception while building the URI is swallowed and null is returned.
			return null;
		}

		return url;
	}

	@Override
	public String getCookie(Map carry) {
		// Returns null, so no cookie is sent.
		return null;
	}

	@Override
	public List getParams() {
		buildParams();
		return client.buildParams(this.params);
	}

	@Override
	public String parseResponse(String input) {
		return client.parseResponse(input);
	}

}
