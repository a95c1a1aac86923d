/*
 * Back action for the in-app web screen. It steps back through the WebView's history while there
 * is any, and finishes the activity once no earlier page remains.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class WebBackClickListener extends BaseClickListener {
    final QPWalletWebActivity activity;

    WebBackClickListener(QPWalletWebActivity qpwalletwebactivity)
    {
        activity = qpwalletwebactivity;
    }

    @Override
    public void onViewClick(View view)
    {
        if(activity.webView.canGoBack())
        {
            activity.webView.goBack();
        } else
        {
            activity.finish();
        }
    }
}
