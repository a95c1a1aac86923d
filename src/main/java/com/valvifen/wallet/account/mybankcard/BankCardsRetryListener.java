/*
 * Retry button of the card list error state; it reaches the activity through the callback and
 * reruns loadCards, which shows loading and sends the request again.
 */
package com.valvifen.wallet.account.mybankcard;

import android.view.View;

/**
 * 银行卡列表重新加载事件监听器
 */
class BankCardsRetryListener extends com.garvotor.framework.ui.BaseClickListener
{
    final BankCardsLoadCallback callback;

    BankCardsRetryListener(final BankCardsLoadCallback bankCardsLoadCallback)
    {
        callback = bankCardsLoadCallback;
    }

    @Override
    public void onViewClick(final View v)
    {
        callback.activity.loadCards();
    }
}
