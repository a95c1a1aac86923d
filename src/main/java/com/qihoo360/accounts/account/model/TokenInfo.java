/*
 * Holds the account fields returned for a signed-in user and turns them into a QihooAccount,
 * packing the profile fields into a Bundle under string keys and attaching extraJson as the
 * account's extra info.
 */
package com.qihoo360.accounts.account.model;

import android.os.Bundle;

import com.qihoo360.accounts.QihooAccount;

import org.json.JSONObject;

public class TokenInfo {
	public String qid;
	public String qToken;
	public String token;
	public String clientId;

	public String username;
	public String loginEmail;
	
	public String secMobile;
	public String nickname;
	public String avatarUrl;
	public boolean avatarFlag;
	
	public String extra;
	public String secEmail; 
	public JSONObject extraJson;
	
	public QihooAccount toAccount() {
		Bundle userData =  new Bundle();
		userData.putString("key_username", username);
		userData.putString("key_loginemail", loginEmail);
		userData.putString("key_secmobile", secMobile);
		userData.putString("key_nickname", nickname);
		userData.putString("key_avatorurl", avatarUrl);
		// The boolean flag is stored as the string "1" or "0", so every value put into this bundle
		// is a string.
		userData.putString("key_avatorflag", avatarFlag ? "1" : "0");
		
		QihooAccount account = new QihooAccount(clientId, qid, qToken, token, false, userData);
		account.extraInfo = extraJson;
		return account;
	}

	@Override
	public String toString() {
		// Only the qid and the two tokens appear in the text.
		return "token info={qid=" + qid + ", q=" + qToken + ", t=" + token + "}";
	}
}
