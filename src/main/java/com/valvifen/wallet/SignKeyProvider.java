/*
 * Signs each request in addParams, which the base class calls after the account fields are in;
 * subclasses supply only the key.
 */
package com.valvifen.wallet;

import android.content.Context;

import com.garvotor.framework.MD5;
import com.garvotor.framework.http.RequestParams;

import java.util.Map;
import java.util.TreeMap;

/**
 * 需要签名的支付请求：参数按名排序拼接后加上订单密钥取 MD5，作为 sign 一并提交。
 */
public abstract class SignKeyProvider extends QPWalletBaseHttpRequest {

	public SignKeyProvider(Context context) {
		super(context);
	}

	protected abstract String getSignKey();

	@Override
	protected void addParams(RequestParams params) {
		StringBuilder sb = new StringBuilder();
		// Example: params b=2 and a=1 give "a=1&b=2&" followed by the key, which is then hashed;
		// sign is added afterwards, so it never covers itself.
		for (Object e : new TreeMap(params.getUrlParams()).entrySet()) {
			Map.Entry entry = (Map.Entry) e;
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		params.put("sign", MD5.getMD5(sb.append(getSignKey()).toString()));
	}
}
