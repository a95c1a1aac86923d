/*
 * Wallet home screen with the balance, a help hint and buttons for charge, withdraw, FAQ and a
 * more menu. onCreate first reads login credentials and an optional pay request from the launch
 * intent. It then either starts the wallet helper's login with request 1 or builds the UI and
 * queries the account. AccountInfoListener writes the query result into the package-private
 * fields. A balance broadcast, or result 1 from request 2, refreshes the data.
 */
package com.valvifen.wallet.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.valvifen.wallet.QPAccountInfo;
import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletEnv;
import com.valvifen.wallet.QPWalletHelper;
import com.valvifen.wallet.QPWalletR$drawable;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.WalletBroadcasts;
import com.valvifen.wallet.request.AccountInfoCallback;
import com.valvifen.wallet.request.AccountInfoRequest;
import com.valvifen.wallet.request.model.QPWalletAccountInfoModel;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.garvotor.framework.ui.BaseClickListener;
import com.garvotor.framework.util.Utils;

public class QPWalletIndexActivity extends QPWalletBaseActivity {
    QPWalletAccountInfoModel accountInfo;
    QPWalletStateViewLayout stateView;
    TextView balanceText;
    /**
     * AccountInfoListener reads and clears this flag. While it is true, loading shows a progress
     * dialog instead of the state view.
     */
    boolean pendingWithdraw = false;
    private AccountInfoRequest accountRequest;

    private final AccountInfoCallback accountInfoCallback =
            new AccountInfoListener(this);

    /**
     * 点击右侧的更多
     */
    private final BaseClickListener moreClickListener =
            new MoreMenuClickListener(this);


    /**
     * 充值
     */
    private final BaseClickListener chargeClickListener = new ChargeClickListener2(
            this);

    /**
     * 提现
     */
    private final BaseClickListener withdrawClickListener =
            new WithdrawClickListener(this);

    /**
     * 常见问题
     */
    private final BaseClickListener faqClickListener = new FaqClickListener(this);

    /**
     * Runs from onCreate or after the login result returns. Each run sets the content view again,
     * rebinds the listeners, creates a new request object and starts a load.
     */
    private void initLoadingView() {
        setContentView(QPWalletR$layout.qp_wallet_index_activity);
        QPWalletTitleBarLayout titleBarLayout = (QPWalletTitleBarLayout)
                findViewById(QPWalletR$id.titlebar);
        titleBarLayout.setTitle(getString(QPWalletR$string.qp_wallet_app_name));
        titleBarLayout.setRightIcon(QPWalletR$drawable.qp_wallet_btn_titlebar_more,
                moreClickListener);
        stateView = (QPWalletStateViewLayout) findViewById(QPWalletR$id.stateview);
        balanceText = (TextView) findViewById(QPWalletR$id.tv_index_banlance);
        findViewById(QPWalletR$id.btn_index_charge).setOnClickListener(
                chargeClickListener);
        findViewById(QPWalletR$id.btn_index_whitdraw).setOnClickListener(
                withdrawClickListener);
        findViewById(QPWalletR$id.tv_faq).setOnClickListener(faqClickListener);
        accountRequest = new AccountInfoRequest(this);
        loadAccountInfo();
    }

    /**
     * 显示加载状态并请求账户数据
     */
    final void loadAccountInfo() {
        // A pending withdrawal keeps the current screen visible under a dialog. Otherwise the
        // whole state view switches to loading.
        if (pendingWithdraw) {
            showProgressDialog();
        } else {
            stateView.showLoading();
        }
        requestAccountInfo();
    }

    private void requestAccountInfo() {
        // Asks for the balance, the mobile-password flag and the hint title and link, which
        // AccountInfoListener renders.
        accountRequest.queryAccountInfo(accountInfoCallback, "balance",
                "is_has_mobile_passwd", "helper_title", "helper_href");
    }

    /**
     * 用 Intent 中传入的登录信息初始化账户，mode 为 pay 时直接发起支付
     */
    public void handleLaunchIntent(final Context context) {
        // For the launch-intent login, qid, tcookie and qcookie must all be non-empty, or the
        // activity finishes. toid is optional and defaults to "".
        if (context == null) {
            throw new IllegalArgumentException("init context can't is null");
        }
        String qid = getIntent().getStringExtra("qid");
        String tcookie = getIntent().getStringExtra("tcookie");
        String qcookie = getIntent().getStringExtra("qcookie");
        String toid = "";
        if (getIntent().hasExtra("toid")) {
            toid = getIntent().getStringExtra("toid");
        }
        if (TextUtils.isEmpty(qid) || TextUtils.isEmpty(tcookie) || TextUtils
                .isEmpty(qcookie)
                ) {
            finish();
        } else {
            Utils.toid = toid;
            // The registered helper returns the credentials from the intent. A login request made
            // through it finishes this activity instead of showing a login screen.
            QPWalletEnv.registHelper(context.getApplicationContext(),
                    new QPWalletHelper() {

                        @Override
                        public QPAccountInfo getAccountInfo(Context context) {
                            return new QPAccountInfo(qid, tcookie,
                                    qcookie);
                        }

                        @Override
                        public void startLoginActivityForResult(
                                Activity context, int request_code) {
                            QPWalletIndexActivity.this.finish();
                        }

                    });
        }
        // In pay mode the intent's token and seckey are forwarded to QPWalletEnv.pay, and the home
        // screen closes.
        if (getIntent().hasExtra("mode") && "pay".equals(getIntent()
                .getStringExtra("mode"))) {
            QPWalletEnv
                    .pay(QPWalletIndexActivity.this, getIntent().getStringExtra
                                    ("token")
                            , getIntent().getStringExtra("seckey"));
            finish();
        }
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        // This refresh is silent: requestAccountInfo skips the loading indicator that
        // loadAccountInfo would show.
        if (WalletBroadcasts.balanceAction.equals(intent.getAction())) {
            requestAccountInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the withdraw screen opened by AccountInfoListener. Result 1, set by its
        // finishIfSuccess, triggers a silent refresh.
        if (requestCode == 2) {
            if (resultCode == 1) {
                requestAccountInfo();
            }
        } else if (requestCode == 1) {
            // Request 1 is the login started in onCreate. If there is still no account info after
            // it, the screen closes.
            if (getWalletHelper().getAccountInfo(this) == null) {
                finish();
            } else {
                initLoadingView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleLaunchIntent(this);
        // handleLaunchIntent may have just registered a helper, so this check also sees
        // credentials from the intent.
        if (getWalletHelper().getAccountInfo(this) == null) {
            getWalletHelper().startLoginActivityForResult(this, 1);
        } else {
            initLoadingView();
        }

    }

}
