/*
 * Holds the single registered QPWalletHelper and the application context for the wallet screens.
 * registHelper must run before any wallet activity calls getWalletHelper, or getInstance throws.
 * Later calls swap the helper but keep the first context. stop drops the instance, so getInstance
 * throws again until registHelper runs.
 */
package com.valvifen.wallet;

import android.content.Context;

import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.garvotor.framework.util.NoProGuard;

public class QPWalletEnv implements NoProGuard {

    static final String         VERSION = "111";

    private static QPWalletEnv  sInstance;
    private Context             mContext;
    private QPWalletHelper mWalletHelper;

    private QPWalletEnv(final Context context) {
        this.mContext = context;
    }

    static QPWalletEnv getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("需要先进性初始化注册");
        }
        return sInstance;
    }

    public static void pay(final Context activity, String out_trade_no, String appInfo) {

        // Passes the trade number and app info unchanged to QPWalletPayActivity.launchPay.
        QPWalletPayActivity.launchPay(activity, out_trade_no, appInfo);
    }

    public static void registHelper(final Context context, final QPWalletHelper walletHelper) {
        if (context == null || walletHelper == null) {
            throw new RuntimeException("注册对象不能为空");
        }

        if (sInstance == null) {
            synchronized (QPWalletEnv.class) {
                // The application context is stored rather than the one passed in, so no activity
                // is kept alive by it.
                sInstance = new QPWalletEnv(context.getApplicationContext());
            }
        }
        // Replaces any helper registered earlier.
        sInstance.mWalletHelper = walletHelper;
    }

    public static void stop() {

        sInstance = null;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    QPWalletHelper getWalletHelper() {
        return mWalletHelper;
    }
}
