/*
 * Collects a real name and an ID number, checks each through the validator attached to its input
 * widget, and sends both as one asynchronous real-name verification request. onCreate sets up the
 * title bar, hints, validators and the submit button's listener. The tag set on each input is read
 * back in submitAuth as that field's request parameter name. A first press of the back key opens
 * the inherited give-up dialog instead of being passed on.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.valvifen.wallet.view.WalletRuntimeException;
import com.garvotor.framework.http.RequestParams;

public class QPWalletAuthActivity extends QPWalletBasePayActivity {
    private QPWalletEditText nameInput, idInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QPWalletR$layout.qp_wallet_auth_activity);

        QPWalletTitleBarLayout layoutTitle = findViewById(QPWalletR$id.titlebar);
        layoutTitle.setTitle(getString(QPWalletR$string.qp_wallet_auth));
        layoutTitle.setBackListener(new AuthActivityBackListener(this));

        nameInput = findViewById(QPWalletR$id.qpet_auth_name);
        idInput = findViewById(QPWalletR$id.qpet_auth_id);
        nameInput.getEditText().setHint(QPWalletR$string.qp_wallet_withdraw_name_hint);
        idInput.getEditText().setHint(QPWalletR$string.qp_wallet_withdraw_id_hint);
        nameInput.hideLabel();
        idInput.hideLabel();
        // These tags are the request keys. submitAuth casts them back to String, so changing a tag
        // changes the parameter name sent.
        nameInput.setTag("username");
        idInput.setTag("idno");

        nameInput.setValidator(new NameValidator(this));
        idInput.setValidator(new PeopleIdValidator(this));

        findViewById(QPWalletR$id.btn_auth).setOnClickListener(
                new AuthActionListener(this));
    }

    /**
     * If either getValidText call throws, whether a WalletRuntimeException or any other exception,
     * the method returns before the progress dialog is shown and before any request is made.
     */
    final void submitAuth() {
        RequestParams req = new RequestParams();
        try {
            req.put(
                    (String) nameInput.getTag(),
                    nameInput.getValidText());
            req.put(
                    (String) idInput.getTag(),
                    idInput.getValidText());
        } catch (WalletRuntimeException e) {
            return;
        } catch (Exception e) {
            return;
        }

        // The progress dialog appears only after both values have been read without error.
        showProgressDialog();
        QPWalletBaseHttpRequest httpReq = new QPWalletBaseHttpRequest(this);
        httpReq.requestAsync("https://api.payment.example/mpack/verifyRealName/platform/PLATFORM_ID", req,
                new AuthCallback(this, this));
    }

    @Override
    public boolean onCustomKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        // Only the initial press counts, not auto-repeats (repeat count 0). Returning true reports
        // the key as consumed here, and the give-up dialog decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ret = true;

            showGiveUpDialog();
        }

        return ret;
    }
}
