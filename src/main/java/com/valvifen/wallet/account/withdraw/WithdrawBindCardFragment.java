/*
 * Withdraw form for users with bound cards. newInstance stores the withdraw model and the card
 * list as serializable arguments, and onCreate reads them back. onCreateView builds the balance
 * hint, the optional tip, the protocol checkbox that gates the withdraw button, and the
 * preselected first card. The card row opens BankCardListBuilder's popup, whose picks come back
 * through selectBankCard. WithdrawSubmitListener then reads the selected card from the row's tag
 * and the amount from amountInput.
 */
package com.valvifen.wallet.account.withdraw;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.request.model.QPWalletMyBindCardListModel;
import com.valvifen.wallet.request.model.QPWalletWithdrawModel;
import com.valvifen.wallet.util.ButtonDrawables;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.QPWalletBindBankCardView;
import com.valvifen.wallet.view.QPWalletEditText;

public class WithdrawBindCardFragment extends WalletFragment {
    private static final String BINDCARD_KEY = "bindcard";
    /**
     * BankCardListBuilder builds its popup from this list and matches its views to the cards by
     * index.
     */
    QPWalletMyBindCardListModel bindCardListModel;
    /**
     * The row's tag holds the selected card model. Only selectBankCard sets it, and both the popup
     * and WithdrawSubmitListener read it.
     */
    QPWalletBindBankCardView bindCardView;
    QPWalletEditText amountInput;
    private com.garvotor.framework.ui.BaseClickListener bindCardClickListener = new BankCardListBuilder(this);
    private CheckBox protocolCheckBox;
    private com.garvotor.framework.ui.BaseClickListener submitListener = new WithdrawSubmitListener(this);
    /**
     * WithdrawSubmitListener sends this model's title as verified_token when the title is
     * non-empty.
     */
    QPWalletWithdrawModel withdrawModel;

    public static WithdrawBindCardFragment newInstance(QPWalletWithdrawModel withdrawModel2, QPWalletMyBindCardListModel bindCardListModel2) {
        WithdrawBindCardFragment fragment = new WithdrawBindCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("withdraw", withdrawModel2);
        bundle.putSerializable(BINDCARD_KEY, bindCardListModel2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.withdrawModel = (QPWalletWithdrawModel) getArguments().getSerializable("withdraw");
        this.bindCardListModel = (QPWalletMyBindCardListModel) getArguments().getSerializable(BINDCARD_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(QPWalletR$layout.qp_wallet_withdraw_bindcard_fragment, container, false);
        this.bindCardView = (QPWalletBindBankCardView) root.findViewById(QPWalletR$id.qpbbc_withdraw);
        this.amountInput = (QPWalletEditText) root.findViewById(QPWalletR$id.qpet_withdraw_amount);
        this.protocolCheckBox = (CheckBox) root.findViewById(QPWalletR$id.cb_withdraw_protocol);
        int width = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_protocol_width);
        int height = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_protocol_height);
        // The corner radius is a tenth of the width in both directions; for example, a 60 px width
        // gives a radius of 6.
        int radius = width / 10;
        this.protocolCheckBox.setBackgroundDrawable(ButtonDrawables.createRoundRectSelector(width, height, radius, radius, getResources().getColor(QPWalletR$color.qp_wallet_theme_color)));
        if (TextUtils.isEmpty(this.withdrawModel.depositTip)) {
            root.findViewById(QPWalletR$id.tv_withdraw_hint).setVisibility(8);
        } else {
            ((TextView) root.findViewById(QPWalletR$id.tv_withdraw_hint)).setText(this.withdrawModel.depositTip);
        }
        this.amountInput.setHintResource(QPWalletR$string.qp_wallet_withdraw_amount_hint);
        // The hint puts the balance, converted from cents by centsToYuan, between the
        // current-balance label and the yuan unit.
        this.amountInput.getEditText().setHint(new StringBuilder("当前余额 ").append(QPWalletUtil.centsToYuan(this.withdrawModel.balance)).append(" 元").toString());
        Button nextButton = (Button) root.findViewById(QPWalletR$id.btn_withdraw);
        nextButton.setOnClickListener(this.submitListener);
        // From here on the button's enabled state follows the checkbox through
        // ProtocolCheckListener. Its state before the first change comes from the layout.
        this.protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckListener(this, nextButton));
        // Both the popup and submit need a selected card, so an empty list finishes the activity.
        // The root view is still returned.
        if (this.bindCardListModel.specialCards.isEmpty()) {
            showToastResource(getActivity(), QPWalletR$string.qp_wallet_error_data_invalid);
            getActivity().finish();
        } else {
            // The first card is the default selection, and the popup later marks it by comparing
            // against this tag.
            selectBankCard((QPWalletMyBankCardModel) this.bindCardListModel.specialCards.get(0));
            this.bindCardView.setItemPosition(1);
            this.bindCardView.setSelectState(1);
            this.bindCardView.setOnClickListener(this.bindCardClickListener);
            TextView withdrawProtocolView = (TextView) root.findViewById(QPWalletR$id.tv_protocol);
            withdrawProtocolView.setOnClickListener(new ProtocolLinkListener(this));
            // whole text in the theme color, the first two characters in the hint color
            SpannableStringBuilder style = new SpannableStringBuilder(withdrawProtocolView.getText());
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and 34 is SPAN_EXCLUSIVE_INCLUSIVE. The later
            // hint-colored span over 0 to 2 overrides the theme color there, which requires text
            // of at least two characters.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(QPWalletR$color.qp_wallet_theme_color)), 0, withdrawProtocolView.getText().length(), 33);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(QPWalletR$color.qp_wallet_font_hint)), 0, 2, 34);
            withdrawProtocolView.setText(style);
        }
        return root;
    }

    /**
     * Storing the model as the row's tag is what records the selection; the row then displays that
     * card.
     */
    final void selectBankCard(QPWalletMyBankCardModel bankCardModel) {
        this.bindCardView.setTag(bankCardModel);
        this.bindCardView.setBankCard(bankCardModel);
    }
}
