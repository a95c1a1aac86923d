/*
 * Asks for the wallet phone password and checks it with the server. newInstance stores a business
 * type and an optional hint as arguments. onCreateView wires the input so that finishing entry
 * clicks a hidden verify button, and that button's VerifyButtonListener calls verifyPwd. verifyPwd
 * posts the type and the encrypted password, and VerifyResultCallback handles the reply.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.util.PwdEncryptor;
import com.valvifen.wallet.view.QPWalletPasswordInputView;
import com.garvotor.framework.http.RequestParams;

public class VerifyPhonePwdFragment extends WalletFragment {
    public static final String DEPOSIT_PERSON_TYPE = "deposit_person";
    private static final String HINT_KEY = "hint";
    public static final String MODIFY_YAPHONEPWD_TYPE = "modify_yaphonepwd";
    /**
     * VerifyButtonListener reads this field and VerifyResultCallback clears it. It is assigned in
     * onCreateView, so it stays null until the view exists.
     */
    QPWalletPasswordInputView passwordInput;
    private com.garvotor.framework.ui.BaseClickListener verifyClickListener = new VerifyButtonListener(this);

    public static VerifyPhonePwdFragment newInstance(String type) {
        return newInstance(type, null);
    }

    /**
     * A null hint is stored as is, and onCreateView then leaves the hint view untouched.
     */
    public static VerifyPhonePwdFragment newInstance(String type, String hint) {
        VerifyPhonePwdFragment fragment = new VerifyPhonePwdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString(HINT_KEY, hint);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(QPWalletR$layout.qp_wallet_verify_phone_pwd_fragment, container, false);
        this.passwordInput = (QPWalletPasswordInputView) root.findViewById(QPWalletR$id.pwdv_verify_phone_pwd);
        root.findViewById(QPWalletR$id.btn_verify_phone_pwd).setOnClickListener(this.verifyClickListener);
        if (!TextUtils.isEmpty(getArguments().getString(HINT_KEY))) {
            ((TextView) root.findViewById(QPWalletR$id.tv_verify_phone_pwd_hint)).setText(getArguments().getString(HINT_KEY));
        }
        this.passwordInput.setCallback(new VerifyPwdAutoClicker(this, root));
        // 8 is View.GONE, so the user can't tap this button. Verification therefore starts only
        // through VerifyPwdAutoClicker's performClick.
        root.findViewById(QPWalletR$id.btn_verify_phone_pwd).setVisibility(8);
        this.passwordInput.performClick();
        return root;
    }

    final void verifyPwd(String pwd) {
        RequestParams params = new RequestParams();
        params.put("busi_type", getArguments().getString("type"));
        // The fixed prefix is joined to the password before encryption, so the request carries
        // encrypt(prefix + pwd).
        params.put("yaphonepwd", PwdEncryptor.encrypt(new StringBuilder("360pay360").append(pwd).toString()));
        // The progress dialog stays up until VerifyResultCallback dismisses it in onError,
        // onSuccess or onResult.
        getWalletActivity().showProgressDialog();
        new QPWalletBaseHttpRequest(getActivity()).requestAsync("https://api.wallet.example/mpack/verifyYaPhonePwd/platform/55F7F2E203E19", params, new VerifyResultCallback(this, true));
    }
}
