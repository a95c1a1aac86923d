/*
 * Keeps SDK-wide settings in static fields. init stores the client auth strings and installs a new
 * AccountSession as the shared event listener, which replaces any listener set earlier through
 * setListener.
 */
package com.qihoo360.accounts.config;

import com.qihoo360.accounts.core.session.AccountSession;
import com.qihoo360.accounts.core.session.AccountsListener;

/**
 * SDK各种配置
 */
public class SdkConfig {

    private static String authFrom;
    
    private static String signKey;
    
    private static String cryptKey;

    private static boolean allowUpSms = true;

    private static boolean allowEmailRegister = true;

    private static boolean allowMobileRegister = true;

    private static boolean mobileFindPwdEnabled = false;

    private static boolean hasFindPwdByMobile = false;
    
    /**
     * SDK事件监听
     */
    public static AccountsListener listener;

    public static final void setListener(AccountsListener ls) {
        listener = ls;
    }

    /**
     * Call setListener after init if a custom listener is wanted, because init always overwrites
     * listener with a fresh AccountSession.
     */
    public static final void init(String auth_from, String sign_key, String crypt_key) {
        authFrom = auth_from;
        signKey = sign_key;
        cryptKey = crypt_key;
        setListener(new AccountSession());
    }
}
