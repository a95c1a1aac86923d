/*
 * Builds the withdraw form for a user without a bound card. The three models passed to newInstance
 * travel in the fragment arguments, are read back in onCreate and then drive onCreateView.
 * onCreateView wires the views, tags each input with its request parameter name and calls
 * setupInputs, which fills the package-visible inputs list that SubmitClickListener later reads in
 * order. Whether the user is realname verified decides which inputs are shown, prefilled and
 * submitted. The protocol checkbox enables the submit button through ProtocolCheckListener2, and
 * the protocol text opens the protocol page.
 */
package com.valvifen.wallet.account.withdraw;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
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
import com.valvifen.wallet.pay.AmountValidator;
import com.valvifen.wallet.pay.MobileValidator;
import com.valvifen.wallet.pay.NameValidator;
import com.valvifen.wallet.pay.PeopleIdValidator;
import com.valvifen.wallet.request.model.QPWalletAuthModel;
import com.valvifen.wallet.request.model.QPWalletWithdrawModel;
import com.valvifen.wallet.request.model.QPWalletWithdrawRecordModel;
import com.valvifen.wallet.util.ButtonDrawables;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.QPWalletEditText;
import com.garvotor.framework.ui.BaseClickListener;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 未绑卡用户选择银行，使用卡绑定页面
 */
public class WithdrawCardFragment extends WalletFragment {
    /**
     * Argument bundle keys; the authentication model is stored under the bindcard key, in both
     * newInstance and onCreate.
     */
    private static final String KEY_RECORD = "record";
    private static final String KEY_WITHDRAW = "withdraw";
    private static final String KEY_BINDCARD = "bindcard";

    /**
     * Read by SubmitClickListener: withdrawModel supplies the optional verified token, authModel
     * the deposit type, and recordModel the full card number that is sent when the card field
     * shows a masked number.
     */
    QPWalletWithdrawModel withdrawModel;
    QPWalletAuthModel authModel;
    QPWalletWithdrawRecordModel recordModel;


    private TextView hintView;
    private QPWalletEditText nameInput;
    private QPWalletEditText idInput;
    private QPWalletEditText phoneInput;
    /**
     * Package-visible so SubmitClickListener can check whether the card text is masked.
     */
    QPWalletEditText bankCardInput;
    private QPWalletEditText amountInput;
    private CheckBox protocolCheckBox;
    List inputs = new ArrayList();

    private BaseClickListener submitListener = new SubmitClickListener(this);

    public static WithdrawCardFragment newInstance(QPWalletWithdrawModel withdrawModel, QPWalletAuthModel authModel, QPWalletWithdrawRecordModel recordModel) {
        WithdrawCardFragment fragment = new WithdrawCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_WITHDRAW, withdrawModel);
        args.putSerializable(KEY_BINDCARD, authModel);
        args.putSerializable(KEY_RECORD, recordModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after onCreateView has found the views and set their tags, because it writes into
     * those views. Unverified users submit all five fields (name, ID, phone, card, amount).
     * Verified users submit three: the name is prefilled and locked, the ID field is hidden and
     * sends nothing, and the card field shows the formatted last deposit card.
     */
    private void setupInputs() {
        if (!authModel.realnameVerified) {//检查是否绑卡
            hintView.setText(QPWalletR$string.qp_wallet_withdraw_auth);
            hintView.setTextColor(Color.RED);
            hintView.setTextSize(13);
            inputs.add(nameInput);
            inputs.add(idInput);
            inputs.add(phoneInput);
            inputs.add(bankCardInput);
            inputs.add(amountInput);
        } else if (authModel.realnameVerified) {
            hintView.setText(QPWalletR$string.qp_wallet_withdraw_verifyauth);
            hintView.setTextColor(getResources().getColor(QPWalletR$color.qp_wallet_font_content));
            idInput.setVisibility(View.GONE);//使用真实姓名
            nameInput.getEditText().setText(authModel.realname);
            nameInput.getEditText().setEnabled(false);
            // When this text contains an asterisk, SubmitClickListener sends
            // recordModel.lastDepositCard instead of the displayed text.
            bankCardInput.getEditText().setText(Utils.formatBankCard(recordModel.lastDepositCard));
            inputs.add(phoneInput);
            inputs.add(bankCardInput);
            inputs.add(amountInput);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle built by newInstance; reading the models here means they
        // exist before onCreateView uses them.
        withdrawModel = (QPWalletWithdrawModel) getArguments().getSerializable(KEY_WITHDRAW);
        authModel = (QPWalletAuthModel) getArguments().getSerializable(KEY_BINDCARD);
        recordModel = (QPWalletWithdrawRecordModel) getArguments().getSerializable(KEY_RECORD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(QPWalletR$layout.qp_wallet_withdraw_unbound_fragment, null);

        hintView = (TextView) view.findViewById(QPWalletR$id.tv_withdraw_unbound_hint);
        nameInput = (QPWalletEditText) view.findViewById(QPWalletR$id.qpet_withdraw_name);
        idInput = (QPWalletEditText) view.findViewById(QPWalletR$id.qpet_withdraw_id);
        phoneInput = (QPWalletEditText) view.findViewById(QPWalletR$id.qpet_withdraw_cardphone);
        bankCardInput = (QPWalletEditText) view.findViewById(QPWalletR$id.qpet_withdraw_bankcard);
        amountInput = (QPWalletEditText) view.findViewById(QPWalletR$id.qpet_withdraw_amount);
        protocolCheckBox = (CheckBox) view.findViewById(QPWalletR$id.cb_withdraw_protocol);

        // The corner radius is a tenth of the protocol width, e.g. a 200 px width gives 20 px
        // corners.
        int w = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_protocol_width);
        int h = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_protocol_height);
        int cr = w / 10;
        Drawable d = ButtonDrawables.createRoundRectSelector(
                w, h, cr, cr,
                getResources().getColor(QPWalletR$color.qp_wallet_theme_color));
        protocolCheckBox.setBackgroundDrawable(d);

        // An empty deposit tip hides the tip view instead of showing blank text.
        if (TextUtils.isEmpty(withdrawModel.depositTip)) {
            view.findViewById(QPWalletR$id.tv_withdraw_hint).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(QPWalletR$id.tv_withdraw_hint)).setText(withdrawModel.depositTip);
        }
        nameInput.getEditText().setHint(QPWalletR$string.qp_wallet_withdraw_name_hint);
        idInput.getEditText().setHint(QPWalletR$string.qp_wallet_withdraw_id_hint);
        phoneInput.getEditText().setHint(QPWalletR$string.qp_wallet_pay_phone_hint);
        bankCardInput.getEditText().setHint(QPWalletR$string.qp_wallet_withdraw_bankcard_hint);
        amountInput.getEditText().setHint(QPWalletR$string.qp_wallet_withdraw_amount_hint);

        nameInput.setLabel("");
        idInput.setLabel("");
        bankCardInput.setLabel("");
        phoneInput.setLabel("");
        amountInput.setLabel("");
        // The tags double as request parameter names, and SubmitClickListener recognises the card
        // input by its cardno tag.
        nameInput.setTag("username");
        idInput.setTag("idno");
        bankCardInput.setTag("cardno");
        phoneInput.setTag("cardphone");
        amountInput.setTag("amount");


        nameInput.setValidator(new NameValidator(getActivity()));
        idInput.setValidator(new PeopleIdValidator(getActivity()));
        phoneInput.setValidator(new MobileValidator(getActivity()));
        amountInput.setValidator(new AmountValidator(getActivity()));

        // The amount hint shows the available balance, converted from cents by
        // QPWalletUtil.centsToYuan.
        amountInput.getEditText().setHint("" + QPWalletUtil.centsToYuan(withdrawModel.balance) + "");

        Button button = (Button) view.findViewById(QPWalletR$id.btn_withdraw);
        button.setOnClickListener(submitListener);
        protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckListener2(this, button));
        // Called after the tags and validators are set and before returning, so inputs is ready
        // before the user can submit.
        setupInputs();


        TextView protocolHyperText = (TextView) view.findViewById(QPWalletR$id.tv_protocol);
        protocolHyperText.setOnClickListener(new ProtocolClickListener(this));

        // The whole protocol text first takes the theme colour, then its first two characters are
        // recoloured with the hint colour; the text must be at least two characters long or
        // setSpan throws.
        SpannableStringBuilder ssb = new SpannableStringBuilder(protocolHyperText.getText());
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(QPWalletR$color.qp_wallet_theme_color)), 0, protocolHyperText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(QPWalletR$color.qp_wallet_font_hint)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        protocolHyperText.setText(ssb);
        return view;
    }


}
