/*
 * Handles the reply to an account-info request made from StartActivity. On success it copies the
 * returned avatar URL and nickname into AccountManager's per-account preferences when they differ
 * from the held account; on one error code it logs the user out.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.text.TextUtils;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo.lightqhsociaty.uc.AccountManager;

import com.qihoo360.accounts.api.request.listener.RequestListener;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;

import org.json.JSONObject;

class AccountInfoCallback implements RequestListener {
    
    final StartActivity activity;
    final QihooAccount account;
    
    AccountInfoCallback(StartActivity activity,QihooAccount account) {
        this.activity = activity;
        this.account = account;
    }
    
    @Override
    public void onRequestError(int cmd, int rc, String rt, GeneralResponse data) {
    	// Only return code 1042 logs the user out; every other error is ignored.
    	if (rc == 1042) {
    		AccountManager.logout(activity.getApplicationContext());
    	}
    }

    @Override
    public void onRequestSuccess(GeneralResponse data) {
    	JSONObject json = data.getJsonObject();
        try {
			// optString gives an empty string for a missing head_pic, which the emptiness check
			// below then skips.
			String avatorUrl = json.optString("head_pic");
			// getString throws when nickname is missing, and both reads happen before any write,
			// so a missing nickname also cancels the avatar save.
			String nickName = json.getString("nickname");
            if (!TextUtils.isEmpty(avatorUrl)) {
                if (!avatorUrl.equals(account.d())) {
                    AccountManager.saveAccountPref(activity.getApplicationContext(), AccountManager.getAccount(activity.getApplicationContext()), "key_avatorurl", avatorUrl);
                }
            }
            if (TextUtils.isEmpty(account.c()) || !account.c().equals(nickName)) {
                AccountManager.saveAccountPref(activity.getApplicationContext(), AccountManager.getAccount(activity.getApplicationContext()), "key_nickname", nickName);
            }
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }
    
}
