/*
 * Implements password retrieval by re-verifying a bound bank card with a small charge.
 * startRetrieve queries account info and lets RetrieveAccountInfoCallback choose the next screen.
 * When cards exist, this activity receives them as a serialized list and draws one row per card,
 * special cards first. It preselects the first row, and the retrieve button charges whichever card
 * BankCardClickListener stored in selectedCard. showRetrieveDialog is the other path, which offers
 * a charge without choosing a bound card.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR;
import com.valvifen.wallet.account.QPWalletChargeActivity;
import com.valvifen.wallet.pay.QPWalletUnBindBankCardModel;
import com.valvifen.wallet.request.AccountInfoRequest;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.request.model.QPWalletMyBindCardListModel;
import com.valvifen.wallet.view.QPWalletBindBankCardView;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.garvotor.framework.util.Utils;

public class QPWalletRetrievePhonePwdActivity extends QPWalletBaseActivity {
    /**
     * RetrieveAccountInfoCallback writes the same literal "bindcard" when starting this activity,
     * so the two must stay the same.
     */
    private final static String EXTRA_BIND_CARD = "bindcard";
    /**
     * Written by BankCardClickListener on every row click and read by RetrieveClickListener. It
     * stays null until a row is clicked, which onCreate does for the first row whenever there is
     * one.
     */
    QPWalletMyBankCardModel selectedCard;
    private QPWalletMyBindCardListModel bindCardList;

    /**
     * Opens a progress dialog that the callback dismisses on both success and failure;
     * finishOnFail passes through to the callback and from there to the retrieve dialog.
     */
    public static void startRetrieve(final QPWalletBaseActivity activity, final boolean finishOnFail) {
        activity.showProgressDialog();
        final RetrieveAccountInfoCallback callback = new RetrieveAccountInfoCallback(activity, finishOnFail);
        new AccountInfoRequest(activity).queryAccountInfo(callback,
            "is_realname_verified", "quc_mobile", "bindpay_cards");
    }

    /**
     * With at least one card in the list, it builds the unbind model and goes straight to the
     * charge screen. Special cards request cardno, accname, idno and cardphone, and other cards
     * additionally request cvv2 and cardexpire. With an empty list, it first asks the user to
     * confirm the 0.01 payment, and UnbindChargeClickListener then repeats the same steps.
     */
    void chargeSelectedCard(final QPWalletMyBankCardModel selectedCard) {
        if (bindCardList.getCardCount() > 0) {
            final QPWalletUnBindBankCardModel unBinkBank = new QPWalletUnBindBankCardModel(selectedCard.bindId + "",
                selectedCard.isSpecialCard() ? "cardno,accname,idno,cardphone" :
                    "cardno,accname,idno,cardphone,cvv2,cardexpire");
            unBinkBank.bankCode = selectedCard.bankCode;
            unBinkBank.unbindPayType = selectedCard.cardLastNo;
            QPWalletChargeActivity.chargeForFindPwd(this, unBinkBank);
        } else {
            final String title = getString(QPWalletR.string.qp_wallet_app_name);
            final String msg = "即将支付0.01元以验证账户有效性，交易成功后会充值到您的余额中";
            showTextDialogFull(title, true, msg, getString(QPWalletR.string.qihoo_pay_frame_dialog_confirm),
                new UnbindChargeClickListener(this, selectedCard),
                getString(QPWalletR.string.qihoo_pay_frame_dialog_cancel),
                new DismissClickListener(this));
        }
    }

    /**
     * Dialog for the path without a chosen card: confirm starts a charge through
     * ChargeClickListener, and cancel closes the dialog. Cancel finishes the calling activity only
     * when finishOnCancel is false. The same flag is also passed to showTextDialogFull and becomes
     * ChargeClickListener's retrieve flag.
     */
    public static void showRetrieveDialog(final QPWalletBaseActivity activity, final boolean finishOnCancel) {
        activity.showTextDialogFull(activity.getString(QPWalletR.string.qp_wallet_app_name), finishOnCancel,
            "找回密码需要重新绑定银行卡并支付0.01元，以验证账户有效性",
            activity.getString(QPWalletR.string.qihoo_pay_frame_dialog_confirm),
            new ChargeClickListener(activity, finishOnCancel),
            activity.getString(QPWalletR.string.qihoo_pay_frame_dialog_cancel),
            new CancelClickListener(activity, finishOnCancel));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QPWalletR.layout.qp_wallet_retrievephonepwd_activity);

        // The list must be present in the intent; RetrieveAccountInfoCallback starts this activity
        // only when the list holds at least one card.
        bindCardList = (QPWalletMyBindCardListModel) getIntent().getSerializableExtra(EXTRA_BIND_CARD);

        final QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(QPWalletR.id.titlebar);
        titleBar.setTitle(getString(QPWalletR.string.qp_wallet_password_phonepwd_retrieve));

        final LinearLayout container = (LinearLayout) findViewById(QPWalletR.id.ll_retrieve_container);
        final BankCardClickListener listener = new BankCardClickListener(this, container);

        // Divider type for special cards: 1 when this is the only card overall, 2 for the first
        // special card, 4 for the last special card when no normal cards follow, and 3 otherwise.
        // The lone-card check runs first, because i == 0 would otherwise give 2. For example, two
        // special cards and no normal cards give 2 then 4.
        for (int i = 0; i < bindCardList.specialCards.size(); i++) {
            final QPWalletMyBankCardModel specialCard = (QPWalletMyBankCardModel) bindCardList.specialCards.get(i);
            final QPWalletBindBankCardView bankCardView = new QPWalletBindBankCardView(this);
            bankCardView.setBankCard(specialCard);
            // 设置分割线的类型
            if (bindCardList.specialCards.size() == 1 && bindCardList.normalCards.isEmpty()) {
                bankCardView.setItemPosition(1);
            } else if (i == 0) {
                bankCardView.setItemPosition(2);
            } else if (i == bindCardList.specialCards.size() - 1 && bindCardList.normalCards.isEmpty()) {
                bankCardView.setItemPosition(4);
            } else {
                bankCardView.setItemPosition(3);
            }

            bankCardView.setOnClickListener(listener);
            bankCardView.setTag(specialCard);
            // Every row is full width and 62 dp tall, converted to pixels by Utils.dip2px.
            container.addView(bankCardView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 62.0F)));
        }

        // Normal cards follow the special ones in the same container. The first normal card gets 2
        // only when no special card comes before it, and the last normal card always closes the
        // list with 4. For example, one special and two normal cards give 2, 3, 4, and a single
        // normal card alone gets 1.
        for (int i = 0; i < bindCardList.normalCards.size(); i++) {
            final QPWalletMyBankCardModel bankCard = (QPWalletMyBankCardModel) bindCardList.normalCards.get(i);
            final QPWalletBindBankCardView bankCardView = new QPWalletBindBankCardView(this);
            bankCardView.setBankCard(bankCard);
            // 设置分割线的类型
            if (bindCardList.specialCards.isEmpty() && bindCardList.normalCards.size() == 1) {
                bankCardView.setItemPosition(1);
            } else if (bindCardList.specialCards.isEmpty() && i == 0) {
                bankCardView.setItemPosition(2);
            } else if (i == bindCardList.normalCards.size() - 1) {
                bankCardView.setItemPosition(4);
            } else {
                bankCardView.setItemPosition(3);
            }
            bankCardView.setOnClickListener(listener);
            bankCardView.setTag(bankCard);
            container.addView(bankCardView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 62.0F)));
        }

        // Clicking the first row runs BankCardClickListener, so a card is already selected before
        // the user touches anything.
        if (container.getChildCount() > 0) {
            container.getChildAt(0).performClick();
        }

        findViewById(QPWalletR.id.btn_retrieve).setOnClickListener(new RetrieveClickListener(this));
    }
}
