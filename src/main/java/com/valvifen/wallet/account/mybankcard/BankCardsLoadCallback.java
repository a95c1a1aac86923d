/*
 * Receives the card list request's outcome for the bank card screen: success stores the account
 * info and draws the cards, failure shows the error state with a retry button that reissues the
 * request.
 */
package com.valvifen.wallet.account.mybankcard;

import com.valvifen.wallet.request.AccountInfoCallback;
import com.valvifen.wallet.request.model.QPWalletAccountInfoModel;

/**
 * 银行卡列表异步请求结果回调
 */
class BankCardsLoadCallback implements AccountInfoCallback
{
    final QPWalletManagerBankCardActivity activity;

    BankCardsLoadCallback(final QPWalletManagerBankCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(final String msg)
    {
        activity.stateView.showError(new BankCardsRetryListener(this));
    }

    @Override
    public void onSuccess(final QPWalletAccountInfoModel accountInfo)
    {
        // Stored before showCards, which reads it.
        activity.accountInfo = accountInfo;
        activity.showCards();
    }
}
