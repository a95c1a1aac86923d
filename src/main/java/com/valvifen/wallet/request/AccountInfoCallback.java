/*
 * Receives account query results from QueryUserInfoHandler, either as a parsed model or as an
 * error message.
 */
package com.valvifen.wallet.request;

import com.valvifen.wallet.request.model.QPWalletAccountInfoModel;

public interface AccountInfoCallback {
	public void onSuccess(QPWalletAccountInfoModel model);
	public void onFailure(String errorMsg);
}
