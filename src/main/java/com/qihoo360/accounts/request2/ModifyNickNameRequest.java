/*
 * Sends a new nickname under UserIntf.modifyNickName. The request is identified through a cookie
 * built from the qid and token passed to the constructor, not through request parameters.
 */
package com.qihoo360.accounts.request2;

import android.content.Context;

import com.qihoo360.accounts.api.http.Request;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class ModifyNickNameRequest implements Request {

	private final Context context;
	private final ClientAuthInfo client;
	private final ArrayList params;
	private final String qid;
	private final String token;
	private final String nickname;
	
	
	public ModifyNickNameRequest(Context context, ClientAuthInfo info, String qid, String token, String nickName) {
		this.context = context;
		client = info;
		this.qid = qid;
		this.token = token;
		nickname = nickName;
		params = new ArrayList();
		// The nickname is the only parameter added before prepare.
		params.add(new BasicNameValuePair("nickname", this.nickname));
		client.prepare(this.context, "UserIntf.modifyNickName", params);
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
		// The carry map is ignored. For qid abc and token xyz this returns "Q=abc; T=xyz", and a
		// null qid or token prints as null.
		return "Q=" + qid + "; T=" + token;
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
