/*
 * Base activity that gives its subclasses announcement pop-ups, a shared progress dialog and a
 * login gate. Calling setContentView registers an AnnouncementReceiver for this channel's
 * announcement action. onDestroy unregisters that receiver and closes any open progress dialog.
 * Matching broadcasts reach showAnnouncement, which keeps at most one AnnouncementDialog on
 * screen, and QHStatAgent is told of every pause and resume.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.ui.widget.CustomProgressDialog;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo360.accounts.QihooAccount;

import org.core.ui.app.BaseActivity;

public class BaseAnnouncementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate. AnnouncementReceiver reads its class name to decide
     * whether a broadcast is meant for this screen.
     */
    Activity localActivity;
    /**
     * Remembers the last announcement dialog so showAnnouncement can tell whether one is still
     * showing.
     */
    Dialog announcementDialog;

    private BroadcastReceiver announcementReceiver;

    private CustomProgressDialog progressDialog;

    /**
     * Safe to call when no progress dialog was ever created or it is already hidden; onDestroy
     * relies on this.
     */
    public synchronized void dismissProgress() {
        if (progressDialog != null && progressDialog.isShow()) {
            progressDialog.close();
        }
    }

    public synchronized void showAnnouncement(Context context, String message) {
        // A second announcement that arrives while one is still showing is dropped, not queued.
        if (!(announcementDialog != null && announcementDialog.isShowing())) {
            announcementDialog = new AnnouncementDialog(this, context, message,
                    R.style.SuccessDialog);
            announcementDialog.show();
        }
    }

    /**
     * The target class is replaced by UCActivity when no account is signed in. The chosen intent
     * is started in both cases.
     */
    public void startActivityOrLogin(Class<?> toActivity) {
        QihooAccount account = AccountManager.getAccount(this);
        Intent intent;
        if (account == null)
            intent = new Intent(this, UCActivity.class);
        else
            intent = new Intent(this, toActivity);
            startActivity(intent);
    }

    public synchronized void showProgress(String title, String content) {
        // The dialog comes from CustomProgressDialog.getInstance on first use and is kept for
        // later calls. popup runs only when the dialog is not already showing, so repeated calls
        // show a single dialog.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.getInstance(this);
        }
        if (progressDialog != null && !progressDialog.isShow()) {
            progressDialog.popup(this, this, title, content);
        }
    }

    protected void finishActivity() {
        finish();
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localActivity = this;
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        // The receiver exists only once setContentView has run, so an activity that never set a
        // layout has nothing to unregister.
        if (announcementReceiver != null) {
            unregisterReceiver(announcementReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with QHStatAgent.onResume below, so the stats agent sees each visible period.
        QHStatAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QHStatAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Registration happens here rather than in onCreate, so every subclass that sets a layout
        // gets announcements. The action is announcePushAction with this build's channel suffix
        // appended, and only broadcasts sent with that exact action arrive.
        announcementReceiver = new AnnouncementReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.announcePushAction + AppUtils.getChannelSuffix(this));
        registerReceiver(announcementReceiver, intentFilter);
    }
}
