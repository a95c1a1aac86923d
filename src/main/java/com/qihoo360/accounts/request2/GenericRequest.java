/*
 * Sends an arbitrary method name with caller-supplied parameters, copying them into its own list
 * before ClientAuthInfo.prepare sees it. It can also carry Q and T values from a map into a
 * cookie.
 */
package com.qihoo360.accounts.request2;

import android.content.Context;

import com.qihoo360.accounts.api.http.Request;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GenericRequest implements Request {

	private final Context context;
	private final ClientAuthInfo client;
	private ArrayList params;
	private String qid;
	private String token;

	public GenericRequest(Context context, ClientAuthInfo info, String method, ArrayList userParams, Map carry) {
		this.context = context;
		client = info;
		this.params =  new ArrayList();
		// userParams must not be null, because addAll would throw on it.
		this.params.addAll(userParams);

		// With a null carry map, qid and token stay null, so getCookie then returns "Q=null;
		// T=null".
		if (carry != null) {
			this.qid = (String) carry.get("Q");
			this.token = (String) carry.get("T");
		}

		client.prepare(this.context, method, this.params);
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
	public String getCookie(Map map) {
		// The map argument is ignored; the cookie comes from the values captured at construction.
		return "Q=" + qid + "; T=" + token;
	}

	@Override
	public List getParams() {
		return client.buildParams(this.params);
	}

	@Override
	public String parseResponse(String input) {
		return client.parseResponse(input);
	}

}
