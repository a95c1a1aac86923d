/*
 * Withdraw screen. It loads the balance, the password status and the bound cards, then shows one
 * of two withdraw fragments in the fl_withdraw container. onVerifiedToken places the fragment and
 * needs accountInfo to be loaded first. The back key asks for confirmation before leaving.
 * finishIfSuccess sets result 1, which the home screen uses to refresh its balance.
 */
package com.valvifen.wallet.account;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.account.pwd.VerifiedTokenListener;
import com.valvifen.wallet.account.withdraw.WithdrawBindCardFragment;
import com.valvifen.wallet.account.withdraw.WithdrawCardFragment;
import com.valvifen.wallet.request.AccountInfoCallback;
import com.valvifen.wallet.request.AccountInfoRequest;
import com.valvifen.wallet.request.model.QPWalletAccountInfoModel;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

/**
 * 只有提现卡列表为空时，才支持提现新卡
 */
public class QPWalletWithdrawActivity extends QPWalletBaseActivity
        implements VerifiedTokenListener {
    QPWalletAccountInfoModel accountInfo;
    QPWalletStateViewLayout stateView;
    private AccountInfoRequest accountRequest;

    /**
     * Fully qualified because it names this package's AccountInfoCallback class, not the imported
     * request interface of the same name.
     */
    private final AccountInfoCallback accountCallback =
            new com.valvifen.wallet.account.AccountInfoCallback(this);


    private void initLoadingView() {
        QPWalletTitleBarLayout titleBarLayout = (QPWalletTitleBarLayout)
                findViewById(QPWalletR$id.titlebar);
        titleBarLayout.setTitle(getString(QPWalletR$string.qp_wallet_withdraw));
        titleBarLayout.setBackListener(new SubmitClickListener(this));
        stateView = (QPWalletStateViewLayout) findViewById(QPWalletR$id.stateview);
        loadAccountInfo();
    }

    final void loadAccountInfo() {
        // Unlike the home screen, this always uses the full-page loading state.
        stateView.showLoading();
        accountRequest.queryAccountInfo(accountCallback,
                "is_has_mobile_passwd", "balance",
                "bindpay_cards", "last_deposit_card");
    }

    final WalletFragment createWithdrawFragment() {
        // The bound-card fragment is used only when the card query succeeded and returned special
        // cards. A failed query or an empty list falls back to WithdrawCardFragment with the auth
        // and withdraw-record models.
        return accountInfo.bindCardListModel.isSuccess() && !accountInfo
                .bindCardListModel.specialCards.
                isEmpty() ? WithdrawBindCardFragment
                .newInstance(accountInfo.withdrawModel,
                        accountInfo.bindCardListModel) : WithdrawCardFragment
                .newInstance(accountInfo.withdrawModel,
                        accountInfo.authModel, accountInfo.withdrawRecordModel);
    }

    final void showGiveUpDialog() {
        showTextDialogFull(getString(QPWalletR$string.qp_wallet_app_name), true,
                getString(QPWalletR$string.qp_wallet_withdraw_giveup),
                getString(QPWalletR$string.qihoo_pay_frame_dialog_confirm),
                new CancelClickListener(this),
                getString(QPWalletR$string.qihoo_pay_frame_dialog_cancel),
                new CloseClickListener(this));
    }

    @Override
    public boolean onCustomKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        // Requiring a repeat count of 0 stops a held key from stacking dialogs. Returning true
        // consumes the press, so the screen stays open until the dialog is answered.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent.getRepeatCount() == 0) {
            showGiveUpDialog();
            result = true;
        }
        return result;
    }

    @Override
    public void onVerifiedToken(String token) {
        // Needs accountInfo to be loaded. The token is stored in the withdraw model before a new
        // fragment is built from that model, and the new fragment replaces any earlier one.
        accountInfo.withdrawModel.title = token;
        getSupportFragmentManager().beginTransaction().replace(QPWalletR$id.fl_withdraw,
                createWithdrawFragment()).commit();
    }

    /**
     * Result 1 is the value QPWalletIndexActivity checks for request 2.
     */
    public void finishIfSuccess(boolean isSuccess) {
        if (isSuccess) {
            setResult(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QPWalletR$layout.qp_wallet_withdraw_activity);
        // Must come before initLoadingView, because loadAccountInfo queries through
        // accountRequest.
        accountRequest = new AccountInfoRequest(this);
        initLoadingView();
    }

}
