/*
 * Uploads error data with a signed POST. post stamps the params with a millisecond ts and sums the
 * byte size of all parts. It signs the params with the sign key followed by that size, then sends
 * params, file parts and byte parts through a SyncHttpClient. A reply counts as success only when
 * its body contains "succ".
 */
package com.garvotor.framework.errlog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.garvotor.framework.Logger;
import com.garvotor.framework.MD5;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.http.SyncHttpClient;
import com.garvotor.framework.http.SyncHttpResponse;
import com.garvotor.framework.response.TextResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpSender {

	private static final String tag = "HttpSend";

	private String signKey;

	public HttpSender(String signKey) {
		this.signKey = signKey;
	}

	/**
	 * Sorts entries by key, joins them as key=value with '&', drops the trailing '&', appends the
	 * secret and hashes with MD5. For example, {ts=5, a=1} with secret k12 gives the MD5 of
	 * "a=1&ts=5k12". Keys and values must be Strings or the casts fail.
	 */
	private String sign(HashMap parameters, String secret) {

		List params = new ArrayList(parameters.entrySet());
		Collections.sort(params, new EntryKeyComparator(this));

		StringBuilder sb = new StringBuilder();
		for (Iterator iterator = params.iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			sb.append((String) entry.getKey()).append('=').append((String) entry.getValue())
															.append('&');
		}
		if (sb.toString().endsWith("&"))
			sb.deleteCharAt(sb.length() - 1);
		sb.append(secret);
		String md5 = MD5.getMD5(sb.toString());
		Logger.i(tag, (new StringBuilder()).append("MD5Sign=").append(md5).toString());
		return md5;
	}

	/**
	 * Returns true as soon as any reported network is CONNECTED, and false when none is.
	 */
	public boolean isNetworkConnected(Context paramContext) {
		ConnectivityManager manager = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] infos = manager.getAllNetworkInfo();
		boolean flag = false;
		if (infos != null) {
			for (int i = 0; i < infos.length; i++)
				if (infos[i].getState() == android.net.NetworkInfo.State.CONNECTED)
					return true;
		}
		return flag;
	}

	public boolean post(Context paramContext, String sendUrl, HashMap params,
			FormFile... files) throws IOException {

		Log.d(tag, "enter post.");
		
		long ts = System.currentTimeMillis();
		// Added before signing so the timestamp is covered by the sign; this writes into the
		// caller's map.
		params.put("ts", ts + "");
		SyncHttpClient client = new SyncHttpClient(paramContext);
		RequestParams requestParams = new RequestParams(params);
		// total upload size, appended to the sign key
		int paramInt = 0;
		// A part with an open stream is counted by its file length, any other by the length of
		// getData().
		if (files != null) {
			for (FormFile f : files) {
				if (f.getInputStream() != null) {
					Logger.d(tag, "post, getInStream != null.");
					paramInt += f.getFile().length();
				} else {
					Logger.d(tag, "post, getInStream == null.");
					paramInt += f.getData().length;
				}
			}
		}
		if (params != null) {
			String sign = sign(params, this.signKey + paramInt);
			requestParams.addParameter("sign", sign);
		}
		if (files != null) {
			for (FormFile f : files) {
				// A file part is attached as its file, a byte-array part as a stream of its bytes.
				if (f.getFile() != null) {
					requestParams.addFileParameter(f.getSendName(), f.getFile());
				} else {
					requestParams.addStreamParameter(f.getSendName(), new ByteArrayInputStream(f.getData()), f.getSendName());
				}
			}
		}
		String resp = (String)((SyncHttpResponse) client.post(sendUrl, requestParams, new TextResponseHandler())).getBody();
		Log.d(tag, "resp is : " + resp);
		return !TextUtils.isEmpty(resp) ? resp.contains("succ") : false;
	}
}
