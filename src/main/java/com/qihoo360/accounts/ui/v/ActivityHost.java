/*
 * Callbacks that pages reach through PageContainer.getHost; the shown pages call only
 * onSuccessResult, passing the TokenInfo for a finished login or registration.
 */
package com.qihoo360.accounts.ui.v;

import com.qihoo360.accounts.account.model.TokenInfo;

/**
 * 帐号界面所在的 Activity, 接收登录/注册结果
 */
public interface ActivityHost {
	boolean handleResult(int requestCode, int resultCode, String caller);

	void onOtherResult(int requestCode, int resultCode, String caller);

	void onSuccessResult(TokenInfo tokenInfo);

	void onDeliverFailure(TokenInfo tokenInfo);
}
