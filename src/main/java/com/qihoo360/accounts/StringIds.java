/*
 * Exposes the find-password-by-mobile title string id under a stable name.
 */
package com.qihoo360.accounts;

import com.gl.lightqhsociaty_13268.R;

public class StringIds {
	public static final int qihoo_accounts_findpwd_by_mobile_title = R.string.qihoo_accounts_findpwd_by_mobile_title;
}
