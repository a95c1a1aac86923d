/*
 * Static helpers that send account-service requests. Most build a ClientAuthInfo, put Q and T into
 * a header map through putAuthParams, and hand the form fields to a RequestDispatcher made with
 * the main looper and the caller's listener, naming the remote method as a string.
 * sendUserRequest, sendPlainRequest and uploadFile instead create the SDK's u, r and x objects and
 * call their a method. changePassword wraps its listener in a ListenerAdapter and passes the
 * dispatcher a ModifyPasswordRequest.
 */
package com.qihoo.lightqhsociaty.uc;

import android.content.Context;
import android.os.Looper;

import com.qihoo360.accounts.a.a.a.k;
import com.qihoo360.accounts.api.request.listener.RequestListener;
import com.qihoo360.accounts.request.ListenerAdapter;
import com.qihoo360.accounts.request.RequestDispatcher;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.request2.ModifyPasswordRequest;
import com.qihoo360.accounts.request.r;
import com.qihoo360.accounts.request.u;
import com.qihoo360.accounts.request.x;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UcAccountRequests {
	
	/**
	 * A new ClientAuthInfo is built on every call from the same three fixed strings.
	 */
	private static ClientAuthInfo createAccountClient(){
		return new ClientAuthInfo("YOUR_CLIENT_AUTH_FROM","YOUR_SIGN_KEY","YOUR_CRYPT_KEY");
	}
	public static void modifyUserCustomInfo(Context context,final String qid, final String Q,
            final String T ,final int sex, RequestListener req){

			// sex is sent as a string inside a JSON object that is serialized into the fields_data
			// form field; for example, sex 1 gives {"sex":"1"}. A JSONException is only printed,
			// which leaves data empty.
			JSONObject data = new JSONObject();
			try {
				data.put("sex", sex+"");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			ArrayList<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
			// ""+qid turns a null qid into the text "null" instead of failing.
			formparams.add(new BasicNameValuePair("qid",""+qid));
			formparams.add(new BasicNameValuePair("fields_data", data.toString()));
			
			Map<String, String> header = new HashMap<String, String>();
			putAuthParams(Q,T,header);
			ClientAuthInfo client = createAccountClient();
			RequestDispatcher dispatcher = new RequestDispatcher(context,client,Looper.getMainLooper(),req);
			dispatcher.sendRequest("CommonAccount.modifyUserCustomInfo", formparams, header, null);
			
	}
	
	public static void sendUserRequest(Context context,final String Q, final String T,
            final String appName,com.qihoo360.accounts.a.a.a.e req){
		// Q, T and appName are passed positionally to the u object's a method.
		u request = new u(context,createAccountClient(),Looper.getMainLooper(),req);
		request.a(Q,T,appName);		
	
	}
	public static void getUserCustomInfo(Context context,final String qid, final String Q,
            final String T,RequestListener req){
		ArrayList<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		// Here qid is passed as it is, so a null is not turned into text.
		formparams.add(new BasicNameValuePair("qid",qid));
		Map<String, String> header = new HashMap<String, String>();
		putAuthParams(Q,T,header);
		ClientAuthInfo client = createAccountClient();
		RequestDispatcher dispatcher = new RequestDispatcher(context,client,Looper.getMainLooper(),req);
		dispatcher.sendRequest("CommonAccount.getUserCustomInfo", formparams, header, null);
	}
	
	public  static void sendPlainRequest(Context context,final String Q, final String T,
            final String appName, com.qihoo360.accounts.a.a.a.h req){

		// The same pattern as sendUserRequest, with an r object and an h listener type.
		r request = new r(context,createAccountClient(),Looper.getMainLooper(),req); 
        request.a(Q, T,appName);		
}
	
	
	public static void  uploadFile(Context context,final String Q, final String T,
	            final String reqUrl, final DataInputStream inputstream, final String args,k req){
		// The stream, URL and args go to the x object's a method together with Q and T.
		x request = new x(context,createAccountClient(),Looper.getMainLooper(),req);
		request.a(Q,T,reqUrl,inputstream,args);	
	}
	
	public static void getUserInfo(Context context,String func, String qValue,String tValue, Set fields,
			String reqUrl, RequestListener req){
		
		// The form list stays empty; only the Q and T header and the method name go with this
		// request.
		ArrayList<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		Map<String, String> header = new HashMap<String, String>();
		putAuthParams(qValue, tValue, header);
		ClientAuthInfo client = createAccountClient();
		RequestDispatcher dispatcher = new RequestDispatcher(context,client,Looper.getMainLooper(),req);
		dispatcher.sendRequest("CommonAccount.getUserInfo", formparams, header, null);
	}
	
	/**
	 * 修改密码; 成功时 listener 收到新的 Q 和 T
	 */
	public static void changePassword(Context context, String account, String oldPwd, String newPwd,
			com.qihoo360.accounts.a.a.a.e listener) {
		ClientAuthInfo client = createAccountClient();
		// ListenerAdapter gets the listener plus two nulls. The request object carries the account
		// and both passwords itself, so no header map is built.
		RequestDispatcher dispatcher = new RequestDispatcher(context, client, Looper.getMainLooper(),
				new ListenerAdapter(listener, null, null));
		dispatcher.sendRequest(new ModifyPasswordRequest(context, client, account, oldPwd, newPwd));
	}

	/**
	 * Writes Q and T under the keys "Q" and "T", replacing earlier values; the raw Map type
	 * accepts any map.
	 */
	private static void putAuthParams(String qValue, String tValue,  
	        Map params) {  
	    params.put("Q", qValue); 
	    params.put("T", tValue);  

	 }  
}
