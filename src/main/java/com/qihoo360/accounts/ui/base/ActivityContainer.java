/*
 * Adapts a BaseAccountActivity to the PageContainer interface so every page view reaches shared
 * state through one object. Each getter reads the activity's package-private field at call time,
 * and showPage forwards to the activity's page switcher. Nothing is cached, so values that
 * onCreate assigns after this object is built are still seen by views.
 */
package com.qihoo360.accounts.ui.base;

import android.os.Looper;
import android.view.View;

import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.core.session.AccountSession;
import com.qihoo360.accounts.ui.v.ActivityHost;
import com.qihoo360.accounts.ui.v.PageContainer;
import com.qihoo360.accounts.ui.v.ViewHost;

/**
 * activity连接器
 */
class ActivityContainer implements PageContainer {
    /**
     * The activity plays both roles, so getPresenter and getHost return this same object.
     */
    final BaseAccountActivity activity;

    ActivityContainer(BaseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHost getPresenter() {
        return activity;
    }

    @Override
    public void showPage(int position) {
        activity.showPage(position);
    }

    @Override
    public ActivityHost getHost() {
        return activity;
    }

    @Override
    public Looper getLooper() {
        // The activity's main looper, so handlers made from it post their work to the UI thread.
        return activity.getMainLooper();
    }

    @Override
    public ClientAuthInfo getClientAuthInfo() {
        return activity.clientAuthInfo;
    }

    @Override
    public String getInitUser() {
        return activity.initUser;
    }

    @Override
    public View getDownSmsView() {
        return activity.downSmsView;
    }

    @Override
    public View getDownSmsCaptchaView() {
        return activity.downSmsCaptchaView;
    }

    @Override
    public AccountSession getAccountSession() {
        return activity.accountSession;
    }
    
    @Override
    public boolean isEmailRegisterEnabled() {
        return activity.emailRegisterEnabled;
    }

    @Override
    public boolean isUpSmsEnabled() {
        return activity.upSmsEnabled;
    }

    /**
     * The fans-check answer comes from mobileFindPwdEnabled, which initBundle sets only when the
     * low byte of add_mobile_type is nonzero.
     */
    @Override
    public boolean isFansCheckEnabled() {
        return activity.mobileFindPwdEnabled;
    }

    @Override
    public View getEmailActiveView() {
        return activity.registerEmailActiveView;
    }

    @Override
    public View getLoginView() {
        return activity.loginView;
    }

    @Override
    public View getFindPwdCaptchaView() {
        return activity.findPwdCaptchaView;
    }

    @Override
    public View getFindPwdMobileView() {
        return activity.findPwdMobileView;
    }
}
