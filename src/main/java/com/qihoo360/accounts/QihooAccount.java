/*
 * Holds a logged-in account: login name in a, qid in b, Q in c, T in d, plus a profile Bundle. The
 * methods a() to d() and their named aliases read from the fields or from userData. userId starts
 * out equal to qid.
 */
package com.qihoo360.accounts;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 登录后的帐号: a 登录名, b qid, c Q cookie, d T cookie; 资料放在 userData 里
 */
public class QihooAccount {
	public String a;
	public String b;
	public String c;
	public String d;
	public String userId;
	public final boolean preload;
	public final Bundle userData;
	public JSONObject extraInfo;

	public QihooAccount(String account, String qid, String q, String t, boolean preload, Bundle userData) {
		this.a = account;
		this.b = qid;
		this.c = q;
		this.d = t;
		this.userId = qid;
		this.preload = preload;
		// A null Bundle is replaced by an empty one, so the profile getters never hit a null
		// userData.
		this.userData = userData != null ? userData : new Bundle();
	}

	/** 登录名 */
	public String a() {
		return a;
	}

	/** 用户名, 没有时用登录名 */
	public String b() {
		String name = userData.getString("key_username");
		// Falls back to the login name when "key_username" is missing or empty.
		return TextUtils.isEmpty(name) ? a : name;
	}

	/** 昵称 */
	public String c() {
		// Returns null when the key is absent; there is no fallback, unlike b().
		return userData.getString("key_nickname");
	}

	/** 头像地址 */
	public String d() {
		return userData.getString("key_avatorurl");
	}

	public String getNickname() {
		return c();
	}

	public String getUserName() {
		return b();
	}
}
