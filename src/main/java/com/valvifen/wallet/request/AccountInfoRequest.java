/*
 * Sends an async account-info query whose fields are chosen by the KEY_ constants.
 * QueryUserInfoHandler parses the reply's record into a QPWalletAccountInfoModel and reports
 * through AccountInfoCallback.
 */
package com.valvifen.wallet.request;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.garvotor.framework.http.RequestParams;

/**
 * 获取用户账号信息。例如，是否实名验证。详见 {@link AccountInfoRequest#queryAccountInfo(AccountInfoCallback, String...)}
 */
public class AccountInfoRequest {

	/**
	 * KEY_ constants name the fields to pass as keys, and they are also the record keys that the
	 * model classes read.
	 */
	public static final String KEY_HAS_MOBILE_PASSWD = "is_has_mobile_passwd";

	public static final String KEY_REALNAME_VERIFIED = "is_realname_verified";
	public static final String KEY_REALNAME = "realname";
	public static final String KEY_LAST_DEPOSIT_CARD = "last_deposit_card";

	public static final String EMPTY_VALUE = "";
	public static final String KEY_BINDPAY_CARDS = "bindpay_cards";
	public static final String KEY_QUC_MOBILE = "quc_mobile";
	public static final String KEY_BALANCE = "balance";
	public static final String KEY_HELPER_TITLE = "helper_title";
	public static final String KEY_HELPER_HREF = "helper_href";

	protected QPWalletBaseActivity activity;

	public AccountInfoRequest(QPWalletBaseActivity activity) {
		this.activity = activity;
	}

	/*
	 * 查询账号相关信息，keys 为要查询的字段，以逗号拼接后作为 qry_type 提交。
	 */
	public void queryAccountInfo(AccountInfoCallback callback, String ... keys) {
		QPWalletBaseHttpRequest request = new QPWalletBaseHttpRequest(activity);
		RequestParams param = new RequestParams();
		// Keys are joined with commas and the trailing comma is dropped, so balance and realname
		// give "balance,realname". With no keys, qry_type is omitted.
		StringBuffer sb = new StringBuffer();
		for (String k : keys) {
			sb.append(k).append(",");
		}
		if (sb.length() != 0)
		param.put("qry_type", sb.substring(0, sb.length() - 1));
		// The reply is handled asynchronously in QueryUserInfoHandler.
		request.requestAsync("https://api.paywallet.example/mpack/getUserInfo/platform/PLATFORM_ID", param, new QueryUserInfoHandler(this, callback));
	}

}
