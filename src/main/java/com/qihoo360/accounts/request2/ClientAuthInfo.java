/*
 * Supplies the account server URI and the common parameters every request gets. buildParams adds
 * "from" and "format", sorts the pairs by name, and appends a "sig" pair: the MD5 of all
 * name=value pairs concatenated in that order with signKey added at the end. prepare adds the
 * method name before signing, so it is covered by the signature.
 */
package com.qihoo360.accounts.request2;

import android.content.Context;

import com.qihoo360.accounts.base.util.HashUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 帐号服务的地址, 来源标识和签名; 每个请求都经它加公共参数
 */
public class ClientAuthInfo {

	/** 帐号服务地址; 系统属性 accounts.server 可改 */
	public static String serverUrl = System.getProperty("accounts.server", "https://login.example/intf.php");

	/**
	 * Sent as the "from" parameter on every request.
	 */
	public final String appKey;
	private final String signKey;
	private final String cryptKey;

	public ClientAuthInfo(String authFrom, String signKey, String cryptKey) {
		this.appKey = authFrom;
		this.signKey = signKey;
		this.cryptKey = cryptKey;
	}

	/** 把接口名放进参数 */
	public void prepare(Context context, String method, List params) {
		params.add(new BasicNameValuePair("method", method));
	}

	public URI getUri() throws URISyntaxException {
		// serverUrl is read on every call, so changing the static field affects later requests. A
		// malformed value throws URISyntaxException.
		return new URI(serverUrl);
	}

	/** 加上来源, 格式和按参数名排序后算出的签名 */
	public List buildParams(List params) {
		// Copies the list, so the caller's params are not modified.
		List<NameValuePair> all = new ArrayList<NameValuePair>(params);
		all.add(new BasicNameValuePair("from", appKey));
		all.add(new BasicNameValuePair("format", "json"));
		// String.compareTo orders by UTF-16 code unit and is case-sensitive. Collections.sort is
		// stable, so duplicate names keep their original order.
		Collections.sort(all, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair l, NameValuePair r) {
				return l.getName().compareTo(r.getName());
			}
		});
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : all) {
			// There is no separator between pairs. For format=json, from=A and method=X the signed
			// text is "format=jsonfrom=Amethod=X" followed by signKey. A null value is written as
			// "null".
			sb.append(p.getName()).append('=').append(p.getValue());
		}
		// sig is added after the string is built, so it is not part of its own input.
		all.add(new BasicNameValuePair("sig", HashUtil.hash(sb.append(signKey).toString())));
		return all;
	}

	public String parseResponse(String input) {
		return input;
	}
}
