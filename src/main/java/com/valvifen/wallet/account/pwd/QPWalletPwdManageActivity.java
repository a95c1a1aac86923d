/*
 * Entry screen for password management, with two rows. The modify row opens
 * QPWalletModifyPhonePwdActivity, and the retrieve row starts the account lookup through
 * QPWalletRetrievePhonePwdActivity.startRetrieve. A PwdManagerBroadcastReceiver stays registered
 * from onCreate until onDestroy. Because of that, messages broadcast by the modify screen as it
 * finishes are still shown here as toasts.
 */
package com.valvifen.wallet.account.pwd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

/**
 * 密码管理界面.
 */
public class QPWalletPwdManageActivity extends QPWalletBaseActivity {

    /**
     * Receiver that toasts through the activity it holds; EXTRA_MSG and ACTION_PWD_MSG are the
     * contract shared with sendPwdMessage in the modify screen.
     */
    public static class PwdManagerBroadcastReceiver extends BroadcastReceiver {
        public static final String EXTRA_MSG = "msg";
        public static final String ACTION_PWD_MSG = "action_receiver_pwd_msg";
        final QPWalletPwdManageActivity activity;

        public PwdManagerBroadcastReceiver(final QPWalletPwdManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String message = intent.getStringExtra(EXTRA_MSG);
            // A missing or empty message is dropped without a toast.
            if (!TextUtils.isEmpty(message)) {
                activity.showToastText(context, message);
            }
        }
    }

    private PwdManagerBroadcastReceiver pwdReceiver;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QPWalletR.layout.qp_wallet_pwdmanage_activity);

        final QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(QPWalletR.id.titlebar);
        titleBar.setTitle(getString(QPWalletR.string.qp_wallet_passwordmanager));

        pwdReceiver = new PwdManagerBroadcastReceiver(this);
        final IntentFilter intentFilter = new IntentFilter(PwdManagerBroadcastReceiver.ACTION_PWD_MSG);
        registerReceiver(pwdReceiver, intentFilter);

        findViewById(QPWalletR.id.rl_pwdmanage_modify).setOnClickListener(new ModifyPwdClickListener(this));
        findViewById(QPWalletR.id.rl_pwdmanage_retrieve).setOnClickListener(new RetrievePwdClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep unregisterReceiver from running twice or on a receiver
        // that was never registered.
        if (pwdReceiver != null) {
            unregisterReceiver(pwdReceiver);
            pwdReceiver = null;
        }
    }
}
