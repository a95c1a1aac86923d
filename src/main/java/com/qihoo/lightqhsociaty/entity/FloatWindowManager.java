/*
 * Holds the signed-in user's session fields for the whole process and starts the floating-window
 * service. init must be given a Context before setSuspension can start anything; until then
 * setSuspension only stores its text. The getters for identity fields throw InvalidParamException
 * when the stored value is null or whitespace, so callers must set those fields first.
 * setSuspension starts the service at most once per instance and passes along whatever loginInfo
 * held at that moment, so setLoginInfo should run before it.
 */
package com.qihoo.lightqhsociaty.entity;

import android.content.Context;
import android.content.Intent;

import com.qihoo.lightqhsociaty.role.InvalidParamException;
import com.qihoo.lightqhsociaty.ui.service.FloatWindowService;

public class FloatWindowManager {
	private volatile static FloatWindowManager instance = new FloatWindowManager();
	private static Context appContext = null;
	
	public static void init(Context context){
		appContext = context;
	}
	
	public static FloatWindowManager getInstance(){
		return instance;
	}
	
	private boolean isBlank(String text){
		return text==null || text.trim().length()==0;
	}
	
	/**
	 * Returns text unchanged when it has a non-whitespace character; null, empty or blank input
	 * becomes an InvalidParamException that carries that value.
	 */
	private String requireNonBlank(String text) throws InvalidParamException{
		if(isBlank(text))
			throw new InvalidParamException(text);
		return text;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	
	private String nickName;
	public void setNickName(String nickname) {
		this.nickName = nickname;
	}
	public String getNickName() throws InvalidParamException {
		return requireNonBlank(nickName);
	}
	private String sessionId;
	public void setSessionId(String sessionid) {
		this.sessionId = sessionid;
	}
	private String accountName;
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public boolean isOffline(){
		// Only status 0 counts as offline; with the default of 1, a fresh instance reports online.
		return status==0;
	}
	public String getAccountName() throws InvalidParamException{
		return requireNonBlank(accountName);
	}
	private String token;
	public void setToken(String token) {
		this.token = token;
	}
	public String getToken() throws InvalidParamException {
		return requireNonBlank(token);
	}
	private String refreshToken;
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	public String getRefreshToken() throws InvalidParamException {
		return requireNonBlank(refreshToken);
	}
	private String userId;
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserId() throws InvalidParamException {
		return requireNonBlank(userId);
	}
	private String avatarUrl;
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getAvatarUrl() throws InvalidParamException {
		return requireNonBlank(avatarUrl);
	}
	
	/** 悬浮窗要展示的内容，
	 * 若该内容为空，则service不启动，
	 * 若该内容不为空，则service启动（只启动一次）
	 */
	private String suspension = "";
	/** 用户的登陆信息
	 */
	private String loginInfo = "";
	
	private int status = 1;
	
	boolean started = false;
	
	public void setSuspension(String suspension){
		this.suspension = suspension;
		//接下来启动service
		if(isBlank(suspension))
			return;
		// With no Context yet, the text is kept but no service starts, and a later call is needed
		// to start it.
		if(appContext!=null) 
			synchronized (appContext) {
				// The check runs under the lock on appContext so two concurrent calls cannot both
				// start the service; later non-blank suspensions are stored but are not sent.
				if(!started){
					Intent intent = new Intent(appContext,FloatWindowService.class);
					intent.putExtra("op", "op_addwindow");
					intent.putExtra("suspension", this.suspension);
					intent.putExtra("isLogin", this.loginInfo);
					appContext.startService(intent);
					started = true;
				}
			}
	}
	
	public void setLoginInfo(String loginInfo){
		this.loginInfo = loginInfo;
	}

}
