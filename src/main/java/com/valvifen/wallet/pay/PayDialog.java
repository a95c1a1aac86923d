/*
 * Builds the pay dialog and switches it between two content views, both driven by the shared
 * QPWalletPayActivity state. One is a payment view with the amount, the chosen method and a
 * confirm button; the other is a card list for choosing the balance or a bank card.
 * showPaymentDialog and showCardList each build their view once and reuse it. showSelectedCard
 * rewires the confirm button for the current choice, and updateAmountView fills the amount and
 * balance rows. The package's listeners call back into these methods and flip
 * payActivity.showCardNoPage, which decides which rows are checked and what is submitted.
 */
package com.valvifen.wallet.pay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.util.BankLogoLoader;
import com.valvifen.wallet.util.ButtonDrawables;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.QPWalletPasswordInputView;
import com.valvifen.wallet.view.TitleContentDialog;
import com.garvotor.framework.ui.BaseClickListener;
import com.garvotor.framework.util.Utils;

import java.util.List;

/**
 * 支付界面.
 *
 */
class PayDialog extends TitleContentDialog {
    /**
     * Owner of the order data and flags; every listener reaches the activity through this field.
     */
    final QPWalletPayActivity payActivity;
    /**
     * Payment view, inflated on the first showPaymentDialog; showSelectedCard and updateAmountView
     * need it to be non-null.
     */
    private View dialogView;
    /**
     * Card list, built on the first showCardList and kept afterwards.
     */
    private LinearLayout paymentList;

    /**
     * Current choice; null means balance payment or bind-card, depending on needCardNo. List rows
     * compare their tag against it by identity.
     */
    QPWalletMyBankCardModel selectedCard;
    /**
     * Created before showPaymentDialog runs in the constructor, because that call passes it to
     * setCancelButton.
     */
    BaseClickListener cancelListener;

    public PayDialog(QPWalletPayActivity payActivity, Activity bindActivity) {
        super(bindActivity);
        this.cancelListener = new PayDialogCancelListener(this);
        this.payActivity = payActivity;
        setTitle(payActivity.getString(QPWalletR$string.qp_wallet_app_name));
        // Not cancelable, so back and outside taps do not close the dialog; DialogKeyListener
        // handles back instead.
        setCancelable(false);
        setOnKeyListener(new DialogKeyListener(this));
        // The back image is shown only on the card list, where it leads back to the payment view.
        backImage.setOnClickListener(new DialogRefreshListener(this));
        // Needs payActivity, which is assigned just above.
        showPaymentDialog();
        // The presenter opens SMS code dialogs through this dialog's listener.
        payActivity.payPresenter.setCaptchaLauncher(new PayRequestDialogListener(this));
        View dialogParentView = findViewById(QPWalletR$id.ll_dialog_content);
        LinearLayout.LayoutParams dialogContentLayoutParams = (LinearLayout.LayoutParams) dialogParentView.getLayoutParams();
        // Zero the content margins and pull the whole container up by 80dp, using a negative top
        // margin converted to pixels by dip2px.
        dialogContentLayoutParams.topMargin = 0;
        dialogContentLayoutParams.bottomMargin = 0;
        dialogParentView.setLayoutParams(dialogContentLayoutParams);

        View dialogContainerView = findViewById(QPWalletR$id.ll_dialog_container);
        LinearLayout.LayoutParams dialogContainerLayoutParams = (LinearLayout.LayoutParams) dialogContainerView.getLayoutParams();
        dialogContainerLayoutParams.topMargin = -Utils.dip2px(payActivity.getApplicationContext(), 80.0F);
        dialogContainerView.setLayoutParams(dialogContainerLayoutParams);

    }

    final void showPaymentDialog() {
        // Inflate and pick the first choice only once; later calls keep the view and whatever
        // selectedCard the user last chose.
        if (dialogView == null) {
            dialogView = View.inflate(getContext(), QPWalletR$layout.qp_wallet_pay_dialog, null);
            updateAmountView();


            // selectedCard stays null unless the user has bank cards and needCardNo is off. Then
            // the first card is preselected, which needs a non-empty cards list.
            if (!payActivity.hasBankCard && !payActivity.needCardNo) {
                selectedCard = null;
            } else if (payActivity.needCardNo) {
                selectedCard = null;
            } else {
                selectedCard = (QPWalletMyBankCardModel) payActivity.payOrder.bankcardModel.cards.get(0);
            }

            dialogView.findViewById(QPWalletR$id.rl_paydialog_payment).setOnClickListener(new PaymentClickListener(this));
        }

        // The back image belongs to the card list, so it is hidden here.
        backImage.setVisibility(View.GONE);
        showSelectedCard(selectedCard);
        setContentView(dialogView);
        setCancelButton("取消", this.cancelListener);
    }

    /**
     * Rewires the payment view for one choice: the labels, icon, password row and confirm button
     * all change with it. The caller must have inflated dialogView first.
     */
    final void showSelectedCard(QPWalletMyBankCardModel card) {
        this.selectedCard = card;

        RelativeLayout paymentLayout = (RelativeLayout) dialogView.findViewById(QPWalletR$id.rl_paydialog_payment);
        TextView payName = (TextView) dialogView.findViewById(QPWalletR$id.tv_paydialog_payment_name);
        TextView cardNo = (TextView) dialogView.findViewById(QPWalletR$id.tv_paydialog_payment_desc);
        ImageView bankIcon = (ImageView) dialogView.findViewById(QPWalletR$id.iv_paydialog_payment_icon);
        View pwdInputLayout = dialogView.findViewById(QPWalletR$id.ll_paydialog_pwd);
        QPWalletPasswordInputView pwdInput = (QPWalletPasswordInputView) dialogView.findViewById(QPWalletR$id.pwdv_paydialog_pwd);

        // The button reads pay, or recharge when the order type is 2.
        String btnText = "支付";

        if (payActivity.createOrder != null && payActivity.createOrder.orderType == 2) {
            btnText = "充值";
        }


        // Three layouts: balance payment when needCardNo is set, a bind-card button when it is
        // not, and the card's details when a card is given.
        if (card == null) {
            if (payActivity.needCardNo) {
                payName.setText("账户余额支付");
                cardNo.setText("");
                bankIcon.setVisibility(View.GONE);
                // Balance payment asks for the password only when hasMobilePwd is set; otherwise
                // confirm submits without one.
                if (payActivity.payOrder.mPackModel.hasMobilePwd) {
                    pwdInputLayout.setVisibility(View.VISIBLE);
                    setConfirmButton(btnText, new PasswordConfirmListener(this, pwdInput));
                } else {
                    pwdInputLayout.setVisibility(View.GONE);
                    setConfirmButton(btnText, new SubmitWithoutPasswordListener(this));
                }
            } else {
                // With no card and no balance payment, confirm opens card binding, and the payment
                // row, password row and divider are hidden.
                setConfirmButton("绑卡" + btnText, new OpenCheckCardListener(this));
                paymentLayout.setVisibility(View.GONE);
                pwdInputLayout.setVisibility(View.GONE);
                dialogView.findViewById(QPWalletR$id.v_paydialog_divider).setVisibility(View.GONE);
            }

        } else {
            pwdInputLayout.setVisibility(View.GONE);
            // isSpecialCard picks the debit-card label, otherwise the credit-card label; the
            // second line shows the card's last digits.
            payName.setText(card.bankName + (card.isSpecialCard() ? "借记卡" : "信用卡"));
            cardNo.setText("尾号" + card.cardLastNo);
            bankIcon.setVisibility(View.VISIBLE);
            Drawable bankLogo = new BankLogoLoader(getContext()).loadLogoForView(BankLogoLoader.composeKey(card.bankLogoUrl, card.bankType), bankIcon);
            // The loader can return null, in which case the icon's background is left as it was.
            if (bankLogo != null) {
                bankIcon.setBackgroundDrawable(bankLogo);
            }
            setConfirmButton(btnText, new PayDialogPaymentClickListener(this));
        }
    }

    /**
     * Fills the amount line and, when balance mixing is allowed, the balance row. It runs on the
     * first inflate and after each mixed balance toggle.
     */
    final void updateAmountView() {
        TextView amountText = (TextView) dialogView.findViewById(QPWalletR$id.tv_paydialog_amount);
        if (payActivity.payOrder.mPackModel.canUseBalanceMix) {
            //显示余额选项
            RelativeLayout balanceLayout = (RelativeLayout) dialogView.findViewById(QPWalletR$id.rl_paydialog_balance);
            TextView balanceText = (TextView) dialogView.findViewById(QPWalletR$id.tv_paydialog_can_balance);
            CheckBox balanceCheckBox = (CheckBox) dialogView.findViewById(QPWalletR$id.cb_paydialog_balance_check);

            int w = payActivity.getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_payment_choose_width);
            int h = payActivity.getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_payment_choose_height);
            // The corner radius is a tenth of the width: a 200px width gives a 20px radius.
            int r = w / 10;
            Drawable drawable = ButtonDrawables.createRoundRectCheckSelector(w, h, r, r, Color.parseColor("#e1e3e6"), payActivity.getResources().getColor(QPWalletR$color.qp_wallet_theme_color));

            balanceCheckBox.setBackgroundDrawable(drawable);
            // The state is set before the new listener is attached, so this call does not go
            // through it.
            balanceCheckBox.setChecked(payActivity.showCardNoPage);
            balanceCheckBox.setOnCheckedChangeListener(new BalanceCheckListener(this));


            // The balance is held in cents and shown in yuan.
            String balanceStr = "（￥" + QPWalletUtil.centsToYuan(payActivity.payOrder.mPackModel.balance) + "元）";
            balanceText.setText(balanceStr);

            balanceLayout.setVisibility(View.VISIBLE);
        }
        String contentstr = "￥" + payActivity.payOrder.product.recAmount + "元";
        SpannableString content = new SpannableString(contentstr);

        // The whole string gets 15dp first, then the amount from index 1 gets 24dp, so the
        // currency sign and unit stay smaller. For recAmount "12.50" the text is "￥12.50元": 15dp
        // on 0..7 and 24dp on 1..6.
        AbsoluteSizeSpan yen = new AbsoluteSizeSpan(15, true);
        content.setSpan(yen, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan point = new AbsoluteSizeSpan(24, true);
        content.setSpan(point, 1, 1 + payActivity.payOrder.product.recAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        amountText.setText(content);
    }

    /**
     * Shows the card list. The balance row comes first when the user has cards or forceCardNoCheck
     * is set, followed by one row per bank card.
     */
    final void showCardList() {
        if (paymentList == null) {
            paymentList = new LinearLayout(payActivity);
            paymentList.setOrientation(LinearLayout.VERTICAL);


            if (payActivity.hasBankCard || payActivity.forceCardNoCheck) {
                QPWalletPayDialogPaymentView paymentView = new QPWalletPayDialogPaymentView(payActivity);
                paymentView.bindBalance(payActivity.payOrder.mPackModel);
                // A null tag marks the balance row; card rows carry their card model.
                paymentView.setTag(null);
                paymentView.setCheckedState(payActivity.showCardNoPage);
                paymentList.addView(paymentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(payActivity.getApplicationContext(), 70.0F)));
                paymentView.setOnClickListener(new BalanceToggleListener(this, paymentView));
            }


            if (payActivity.payOrder.bankcardModel != null) {
                if (payActivity.payOrder.bankcardModel.cards != null) {
                    for (QPWalletMyBankCardModel card : (List<QPWalletMyBankCardModel>) payActivity.payOrder.bankcardModel.cards) {
                        QPWalletPayDialogPaymentView paymentView = new QPWalletPayDialogPaymentView(payActivity);
                        paymentView.bindBankCard(card);
                        paymentList.addView(paymentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(payActivity.getApplicationContext(),
                                70.0F)));
                        paymentView.setOnClickListener(new CardSelectListener(this, card));
                        paymentView.setTag(card);
                    }
                }
            }
        }

        // Check states are recomputed on every call. A card row is checked when its card is the
        // selected object, which works because selectedCard always comes from this same cards
        // list. The balance row follows showCardNoPage, and the other rows are cleared. With
        // balance mixing, a card row and the balance row can both be checked.
        for (int i = 0; i < paymentList.getChildCount(); i++) {
            QPWalletPayDialogPaymentView paymentView = (QPWalletPayDialogPaymentView) paymentList.getChildAt(i);

            Object model = paymentView.getTag();
            if (model != null && model == selectedCard) {
                paymentView.setCheckedState(true);
            } else if (model == null) {
                if (payActivity.showCardNoPage) {
                    paymentView.setCheckedState(true);
                } else {
                    paymentView.setCheckedState(false);
                }
            } else {
                paymentView.setCheckedState(false);
            }

            if (i == paymentList.getChildCount() - 1) {
                paymentView.setDividerStyle(2);
            }
        }
        // The back image lets the user return to the payment view; confirm becomes add-card, and
        // passing null removes the cancel button.
        backImage.setVisibility(View.VISIBLE);
        setContentView(paymentList);
        setConfirmButton("+添加银行卡", new AddCardClickListener(this));
        setCancelButton(null, null);
    }
}
