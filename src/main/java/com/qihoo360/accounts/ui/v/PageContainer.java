/*
 * Shared by all account pages: they switch screens by number through showPage, read request
 * settings and feature switches, and reach sibling pages through the View getters, casting them to
 * the concrete page class to read what those pages hold.
 */
package com.qihoo360.accounts.ui.v;

import android.os.Looper;
import android.view.View;

import com.qihoo360.accounts.core.session.AccountSession;
import com.qihoo360.accounts.request2.ClientAuthInfo;

/**
 * 各页面通过它切换页面, 取得配置和其他页面
 */
public interface PageContainer {
	ViewHost getPresenter();

	void showPage(int position);

	ActivityHost getHost();

	Looper getLooper();

	ClientAuthInfo getClientAuthInfo();

	String getInitUser();

	View getDownSmsView();

	View getDownSmsCaptchaView();

	AccountSession getAccountSession();

	boolean isEmailRegisterEnabled();

	boolean isUpSmsEnabled();

	boolean isFansCheckEnabled();

	View getEmailActiveView();

	View getLoginView();

	View getFindPwdCaptchaView();

	View getFindPwdMobileView();
}
