/*
 * Two-stage screen for changing the phone password. onCreate shows VerifyPhonePwdFragment for the
 * modify_yaphonepwd check. When that check reports success through onVerifiedToken, the token is
 * kept and a PhonePwdFragment replaces the verify fragment in the same container. The confirmed
 * new password arrives in onPasswordEntered, which sends the token and the encrypted password to
 * the server, with ModifyPwdCallback handling the reply. Results reach the password-management
 * screen as broadcasts from sendPwdMessage.
 */
package com.valvifen.wallet.account.pwd;

import android.content.Intent;
import android.os.Bundle;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.QPWalletR;
import com.valvifen.wallet.util.PwdEncryptor;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.garvotor.framework.http.RequestParams;

public class QPWalletModifyPhonePwdActivity extends QPWalletBaseActivity
        implements PwdInputCallback, VerifiedTokenListener {

    /**
     * Set only by onVerifiedToken. onPasswordEntered depends on it being set first, which the
     * fragment order ensures, since PhonePwdFragment is shown only after verification.
     */
    private String verifiedToken;

    /**
     * Broadcasts msg under the action that PwdManagerBroadcastReceiver listens for; the receiver
     * drops empty messages.
     */
    final void sendPwdMessage(final String msg) {
        final Intent intent = new Intent(QPWalletPwdManageActivity.PwdManagerBroadcastReceiver.ACTION_PWD_MSG);
        intent.putExtra(QPWalletPwdManageActivity.PwdManagerBroadcastReceiver.EXTRA_MSG, msg);
        sendBroadcast(intent);
    }

    @Override
    public void onVerifiedToken(final String token) {
        this.verifiedToken = token;
        // show pwd input
        getSupportFragmentManager().beginTransaction().replace(QPWalletR.id.fl_pwdmodify, new PhonePwdFragment()).commit();
    }

    @Override
    public void onPasswordEntered(final String phonePwd) {
        showProgressDialog();

        final RequestParams params = new RequestParams();
        params.addParameter("verified_token", verifiedToken);
        // The password is sent twice: once encrypted with a fixed prefix in front of it, and once
        // encrypted on its own.
        params.addParameter("phonepwd", PwdEncryptor.encrypt("YOUR_PWD_SALT" + phonePwd));
        params.addParameter("phonepwd_orig", PwdEncryptor.encrypt(phonePwd));

        final QPWalletBaseHttpRequest request = new QPWalletBaseHttpRequest(this);
        request.requestAsync("https://api.pay-service.example/mpack/modifyYaPhonePwd/platform/YOUR_PLATFORM_ID",
                params, new ModifyPwdCallback(this));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(QPWalletR.layout.qp_wallet_pwdmodify_activity);

        final QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(QPWalletR.id.titlebar);
        titleBar.setTitle(getString(QPWalletR.string.qp_wallet_password_phonepwd_modify));

        getSupportFragmentManager().beginTransaction().replace(QPWalletR.id.fl_pwdmodify,
            VerifyPhonePwdFragment.newInstance("modify_yaphonepwd",
                getString(QPWalletR.string.qp_wallet_password_modify_hint))).commit();
    }
}
