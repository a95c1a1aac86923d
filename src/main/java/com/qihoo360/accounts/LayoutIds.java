/*
 * Exposes the layout resource id for the add-account screen under a stable name.
 */
package com.qihoo360.accounts;

import com.gl.lightqhsociaty_13268.R;

public class LayoutIds {
	public static final int qihoo_accounts_add_account_activity = R.layout.qihoo_accounts_add_account_activity;
}
