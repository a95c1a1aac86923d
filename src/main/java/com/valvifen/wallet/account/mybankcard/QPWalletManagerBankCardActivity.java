/*
 * Lists the user's bound cards and lets one be unbound. onCreate creates the request, then
 * loadCards asks for account info; BankCardsLoadCallback stores it in accountInfo and calls
 * showCards, which rebuilds both card sections. Clicking a card opens a confirmation dialog whose
 * confirm button sends the unbind request, and UnbindResponseHandler removes that card from
 * accountInfo and redraws. The same removal happens in onActivityResult when a non-canceled result
 * arrives after the cards have loaded.
 */
package com.valvifen.wallet.account.mybankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.request.AccountInfoCallback;
import com.valvifen.wallet.request.AccountInfoRequest;
import com.valvifen.wallet.request.model.QPWalletAccountInfoModel;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.view.QPWalletBindBankCardView;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.garvotor.framework.util.Utils;

/**
 * 银行卡管理
 */
public class QPWalletManagerBankCardActivity extends QPWalletBaseActivity
{
    /**
     * Built at construction; it keeps this activity so results can update accountInfo and the
     * views.
     */
    private AccountInfoCallback accountInfoCallback = new BankCardsLoadCallback(this);

    QPWalletStateViewLayout stateView;

    private AccountInfoRequest request;

    QPWalletAccountInfoModel accountInfo;

    /**
     * The confirm listener carries the card so the request can send its bindId; the cancel
     * listener only closes the dialog.
     */
    void showUnbindDialog(final QPWalletMyBankCardModel card)
    {
        showTextDialogFull(getString(QPWalletR$string.qp_wallet_app_name), true,
                getString(QPWalletR$string.qp_wallet_mybankcard_unbind_hint), "确认解绑",
                new UnbindConfirmListener(this, card),
                getString(QPWalletR$string.qihoo_pay_frame_dialog_cancel),
                new UnbindCancelListener(this));
    }

    private void initLoadingView()
    {
        setContentView(QPWalletR$layout.qp_wallet_managebankcard_activity);
        QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(QPWalletR$id.titlebar);
        titleBar.setTitle(getString(QPWalletR$string.qp_wallet_mybankcard));

        stateView = (QPWalletStateViewLayout) findViewById(QPWalletR$id.stateview);

        // accountInfo is filled in only by the load callback; showCards must not run
        // before that.
        loadCards();
    }

    final void showCards()
    {
        // Each call clears both containers and rebuilds every card view, so it can run again after
        // a card is removed without duplicating rows.
        stateView.showNormal();

        LinearLayout container1 = (LinearLayout) findViewById(QPWalletR$id.ll_mybankcard_container_credit);
        LinearLayout container2 = (LinearLayout) findViewById(QPWalletR$id.ll_mybankcard_container_debit);

        container1.removeAllViews();
        container2.removeAllViews();

        // A section's hint is hidden when its list is empty; when both lists are empty, the main
        // hint switches to the unbound text and the scroll view stops filling the viewport.
        if (accountInfo.bindCardListModel.normalCards.isEmpty()) {
            findViewById(QPWalletR$id.tv_mybankcard_hint_credit).setVisibility(
                    View.GONE);
        }

        if (accountInfo.bindCardListModel.specialCards.isEmpty()) {
            findViewById(QPWalletR$id.tv_mybankcard_hint_debit).setVisibility(
                    View.GONE);
        }

        if (accountInfo.bindCardListModel.normalCards.isEmpty()
                && accountInfo.bindCardListModel.specialCards.isEmpty()) {
            ((TextView) findViewById(QPWalletR$id.tv_mybankcard_hint))
                    .setText(QPWalletR$string.qp_wallet_mybankcard_hint_unbind);
            ((ScrollView) findViewById(QPWalletR$id.sv_mybankcard))
                    .setFillViewport(false);
        }

        int debitSize = accountInfo.bindCardListModel.specialCards.size();

        // specialCards fill container2 with DebitCardClickListener; for example, three cards get
        // positions 2, 3 and 4, and a single card gets 1.
        for (int i = 0; i < debitSize; i++) {
            final QPWalletMyBankCardModel card = (QPWalletMyBankCardModel) accountInfo.bindCardListModel.specialCards
                    .get(i);

            QPWalletBindBankCardView cardView = new QPWalletBindBankCardView(
                    this);
            cardView.setBankCard(card);

            // 位置样式：1 单独，2 首项，3 中间，4 末项
            if (accountInfo.bindCardListModel.specialCards.size() == 1) {
                cardView.setItemPosition(1);
            }
            else if (i == 0) {
                cardView.setItemPosition(2);
            }
            else if (i == accountInfo.bindCardListModel.specialCards.size() - 1) {
                cardView.setItemPosition(4);
            }
            else {
                cardView.setItemPosition(3);
            }

            cardView.setMode(1);
            cardView.setOnClickListener(new DebitCardClickListener(this, card));

            // Each card row is full width and 62dp tall, converted to pixels for this screen.
            container2.addView(cardView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 62)));
        }

        int creditSize = accountInfo.bindCardListModel.normalCards.size();

        // normalCards fill container1 the same way, with CreditCardClickListener.
        for (int i = 0; i < creditSize; i++) {
            final QPWalletMyBankCardModel card = (QPWalletMyBankCardModel) accountInfo.bindCardListModel.normalCards
                    .get(i);

            QPWalletBindBankCardView cardView = new QPWalletBindBankCardView(
                    this);
            cardView.setBankCard(card);

            if (accountInfo.bindCardListModel.normalCards.size() == 1) {
                cardView.setItemPosition(1);
            }
            else if (i == 0) {
                cardView.setItemPosition(2);
            }
            else if (i == accountInfo.bindCardListModel.normalCards.size() - 1) {
                cardView.setItemPosition(4);
            }
            else {
                cardView.setItemPosition(3);
            }

            cardView.setMode(1);
            cardView
                    .setOnClickListener(new CreditCardClickListener(this, card));

            container1.addView(cardView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 62)));
        }
    }

    final void loadCards()
    {
        // Loading is shown first; the request reports to accountInfoCallback, which either draws
        // the cards or shows the error state.
        stateView.showLoading();
        request.queryAccountInfo(accountInfoCallback, "bindpay_cards");
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode,
            final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // There is nothing to update before the first load has filled accountInfo, or when the
        // result is RESULT_CANCELED (0).
        if (accountInfo == null || resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // The result code is used as the card's bindId; QPWalletUnbindBankCardActivity sets it
        // that way after a successful unbind.
        accountInfo.bindCardListModel.removeCardsById(resultCode);
        showCards();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created before initLoadingView, because loadCards uses it right away.
        request = new AccountInfoRequest(this);
        initLoadingView();
    }

}
