/*
 * Keeps the logged-in QihooAccount in the private uc_account preferences and rebuilds it from them
 * on each getAccount call. A stored qid is what marks a user as logged in. Every read returns a
 * new object, so a change must go back through saveAccount or saveAccountPref to last. getInstance
 * copies the same values into plain fields.
 */
package com.qihoo.lightqhsociaty.uc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.qihoo360.accounts.QihooAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存登录帐号(SharedPreferences); 未登录时 getAccount 返回 null
 */
public class AccountManager {

	private static final String PREFS = "uc_account";
	/**
	 * Copied between the preferences and the account's userData Bundle on every read and every
	 * save.
	 */
	private static final String[] USER_KEYS = { "key_username", "key_loginemail", "key_secmobile",
			"key_nickname", "key_avatorurl", "key_avatorflag" };

	public String userId;
	public String accountId;
	public String sessionKey;
	public String sessionToken;
	public String authToken;
	public String authSecret;
	private String avatarUrl;

	/** 当前帐号的值, 未登录时各项为 null */
	public static AccountManager getInstance(Context ctx) {
		// A snapshot taken at call time; it does not follow later saves.
		AccountManager m = new AccountManager();
		QihooAccount account = getAccount(ctx);
		if (account != null) {
			m.userId = account.userId;
			m.accountId = account.a;
			// sessionKey and authToken get the same value, as do sessionToken and authSecret on
			// the next line.
			m.sessionKey = m.authToken = account.c;
			m.sessionToken = m.authSecret = account.d;
			m.avatarUrl = account.d();
		}
		return m;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static QihooAccount getAccount(Context ctx) {
		SharedPreferences sp = prefs(ctx);
		String qid = sp.getString("qid", null);
		if (qid == null) {
			return null;
		}
		Bundle userData = new Bundle();
		for (String key : USER_KEYS) {
			userData.putString(key, sp.getString(key, null));
		}
		QihooAccount account = new QihooAccount(sp.getString("account", null), qid, sp.getString("q", null),
				sp.getString("t", null), false, userData);
		String extra = sp.getString("extra", null);
		if (extra != null) {
			try {
				// Stored text that is not valid JSON is ignored, and extraInfo is left unset.
				account.extraInfo = new JSONObject(extra);
			} catch (JSONException e) {
			}
		}
		return account;
	}

	public static void saveAccount(Context ctx, QihooAccount account) {
		// clear() comes first, so every save removes keys not written below, such as an extra left
		// from before.
		SharedPreferences.Editor editor = prefs(ctx).edit().clear();
		editor.putString("account", account.a).putString("qid", account.b).putString("q", account.c)
				.putString("t", account.d);
		for (String key : USER_KEYS) {
			// A userData key that is missing is stored as null, which removes it from the
			// preferences.
			editor.putString(key, account.userData.getString(key));
		}
		if (account.extraInfo != null) {
			editor.putString("extra", account.extraInfo.toString());
		}
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/** 修改帐号的一项资料并保存 */
	public static void saveAccountPref(Context ctx, QihooAccount account, String key, String value) {
		// Also changes the passed account object, then rewrites all of its values, not just this
		// key.
		account.userData.putString(key, value);
		saveAccount(ctx, account);
	}

	public static void clearAccount(Context ctx) {
		prefs(ctx).edit().clear().commit();
	}

	public static void logout(Context ctx) {
		clearAccount(ctx);
	}
}
