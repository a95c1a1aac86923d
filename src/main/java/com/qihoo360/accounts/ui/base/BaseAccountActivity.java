/*
 * Hosts the login, registration and find-password pages in one activity and switches between them
 * by toggling layout visibility. onCreate sets the content view, reads launch options from a
 * bundle into flags, creates an AccountSession, then finds each page view and hands it the shared
 * container. showPage hides every layout and reveals those for one page number. handleBack maps
 * the visible layout to the previous page or closes the activity. Token results reported by views
 * are passed to the subclass's abstract onLoginResult and onFailResult.
 */
package com.qihoo360.accounts.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.accounts.LayoutIds;
import com.qihoo360.accounts.ResourceIds;
import com.qihoo360.accounts.StringIds;
import com.qihoo360.accounts.account.model.TokenInfo;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.core.exception.AccountsException;
import com.qihoo360.accounts.core.session.AccountSession;
import com.qihoo360.accounts.util.NetworkUtils;
import com.qihoo360.accounts.ui.util.DialogUtils;
import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;
import com.qihoo360.accounts.ui.v.FindPwdByMobileSavePwdView;
import com.qihoo360.accounts.ui.v.FindPwdByMobileView;
import com.qihoo360.accounts.ui.v.ActivityHost;
import com.qihoo360.accounts.ui.v.LoginView;
import com.qihoo360.accounts.ui.v.PageContainer;
import com.qihoo360.accounts.ui.v.ProgressIndicator;
import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsView;
import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;
import com.qihoo360.accounts.ui.v.RegisterEmailView;
import com.qihoo360.accounts.ui.v.RegisterUpSmsView;
import com.qihoo360.accounts.ui.v.ViewHost;

/**
 * 多页面容器
 */
public abstract class BaseAccountActivity extends Activity implements View.OnClickListener, ActivityHost, ViewHost {

    /**
     * Built in the constructor, before onCreate, so every view wired in initViews shares this one
     * instance wrapping the activity.
     */
    final PageContainer container;
    /**
     * Launch-mode bits from "add_type": a nonzero low byte opens login, otherwise a nonzero second
     * byte opens SMS registration.
     */
    private int                          addType;
    String                         initUser;
    ClientAuthInfo                 clientAuthInfo;
    AccountSession                 accountSession;
    LoginView                      loginView;
    RegisterDownSmsView            downSmsView;
    private RegisterUpSmsView            upSmsView;
    private RegisterEmailView      registerEmailView;
    RegisterDownSmsCaptchaView     downSmsCaptchaView;
    RegisterEmailActiveView        registerEmailActiveView;
    FindPwdByMobileView            findPwdMobileView;
    FindPwdByMobileCaptchaView     findPwdCaptchaView;
    private FindPwdByMobileSavePwdView   findPwdSavePwdView;
    /**
     * These three flags keep their defaults unless initBundle clears or sets them; views read them
     * through the container.
     */
    boolean                        upSmsEnabled               = true;
    boolean                        emailRegisterEnabled       = true;
    boolean                        mobileFindPwdEnabled       = false;
    private boolean                hasFindPwdByMobile         = false;
    private TextView               titleText;
    private int                    addMobileType;
    private int                    addEmailType;
    private int                    addEmail;
    private ProgressIndicator      loadingView;
    private TextView               quickRegisterText;

    private View                   loginLayout;
    private View                   registerEmailLayout;
    private View                   registerEmailActiveLayout;
    private View                   registerLayout;
    private View                   registerUpSmsLayout;
    private View                   registerDownSmsLayout;
    private View                   registerDownSmsCaptchaLayout;
    private View                   findPwdLayout;
    private View                   findPwdStep1Layout;
    private View                   findPwdStep2Layout;
    private View                   findPwdStep3Layout;

    /**
     * Read from "is_fans"; the value 3 hides the pic_gh image on the login page.
     */
    private int                    fansType                   = 0;

    public BaseAccountActivity() {
        this.container = new ActivityContainer(this);
    }

    /**
     * Page numbers: 0 login, 1 email registration, 2 up-SMS registration, 3 down-SMS registration,
     * 4 down-SMS captcha, 5 email activation, 6 to 8 find-password steps 1 to 3. All eleven
     * layouts are hidden first so no earlier page stays visible; a position outside 0 to 8 leaves
     * everything hidden. Every layout field is dereferenced, so this needs initViews to have run.
     */
    void showPage(int position) {
        this.loginLayout.setVisibility(View.GONE);
        this.registerLayout.setVisibility(View.GONE);
        this.registerDownSmsLayout.setVisibility(View.GONE);
        this.registerDownSmsCaptchaLayout.setVisibility(View.GONE);
        this.registerEmailLayout.setVisibility(View.GONE);
        this.registerEmailActiveLayout.setVisibility(View.GONE);
        this.registerUpSmsLayout.setVisibility(View.GONE);
        this.findPwdLayout.setVisibility(View.GONE);
        this.findPwdStep1Layout.setVisibility(View.GONE);
        this.findPwdStep2Layout.setVisibility(View.GONE);
        this.findPwdStep3Layout.setVisibility(View.GONE);

        switch (position) {
        case 0:
            this.loginLayout.setVisibility(View.VISIBLE);
            break;
        case 1:
            this.registerLayout.setVisibility(View.VISIBLE);
            this.registerEmailLayout.setVisibility(View.VISIBLE);
            break;
        case 2:
            // The up-SMS page is shown only when both hasFindPwdByMobile and the fans check are
            // true; otherwise the call re-enters showPage with page 3.
            if (!(hasFindPwdByMobile && container.isFansCheckEnabled())) {
                container.showPage(3);
            } else {
                this.registerLayout.setVisibility(View.VISIBLE);
                this.registerUpSmsLayout.setVisibility(View.VISIBLE);
            }
            break;
        case 3:
            this.registerLayout.setVisibility(View.VISIBLE);
            this.registerDownSmsLayout.setVisibility(View.VISIBLE);
            // The register_email_button inside the down-SMS view is hidden when upSmsEnabled is
            // false, which initBundle sets from the low byte of add_email.
            final TextView tvRegister = (TextView) container.getDownSmsView().findViewById(ResourceIds.register_email_button);
            // The quick-register text is emptied and rewired so a tap on it returns to the login
            // page.
            quickRegisterText.setText("");
            quickRegisterText.setOnClickListener(new SwitchToLoginListener(this));
            if (!container.isUpSmsEnabled()) {
                tvRegister.setVisibility(View.GONE);
            }
            break;
        case 4:
            this.registerLayout.setVisibility(View.VISIBLE);
            this.registerDownSmsCaptchaLayout.setVisibility(View.VISIBLE);
            break;
        case 5:
            this.registerLayout.setVisibility(View.VISIBLE);
            this.registerEmailActiveLayout.setVisibility(View.VISIBLE);
            break;
        case 6:
            this.findPwdLayout.setVisibility(View.VISIBLE);
            this.findPwdStep1Layout.setVisibility(View.VISIBLE);
            break;
        case 7:
            this.findPwdLayout.setVisibility(View.VISIBLE);
            this.findPwdStep2Layout.setVisibility(View.VISIBLE);
            break;
        case 8:
            this.findPwdLayout.setVisibility(View.VISIBLE);
            this.findPwdStep3Layout.setVisibility(View.VISIBLE);
            break;
        }

    }

    /**
     * The bundle from getInitialBundle wins unless it is null or empty; then the intent extras are
     * used, and finally an empty Bundle so each getter below returns its default instead of
     * needing a null check.
     */
    private final void initBundle() {
        Bundle bundle = getInitialBundle();
        if (bundle == null || bundle.isEmpty()) {
            Intent intent = getIntent();
            if (intent != null) {
                bundle = getIntent().getExtras();
            }
        }
        if (bundle == null) {
            bundle = new Bundle();
        }

        fansType = bundle.getInt("is_fans", 0);
        Log.d("test",fansType+",initBundle");


        // The default 255 has a nonzero low byte, so a caller that passes no add_type gets the
        // login page.
        this.addType = bundle.getInt("add_type", 255);
        this.initUser = bundle.getString("init_user");

        // The default 65280 is 0xff00, whose low byte is zero, so without these keys the three
        // feature flags keep their field defaults.
        this.addEmail = bundle.getInt("add_email", 65280);
        this.addEmailType = bundle.getInt("add_email_type", 65280);
        this.addMobileType = bundle.getInt("add_mobile_type", 65280);

        // Only the low byte counts: add_email 0x01 clears upSmsEnabled, while 0x0100 leaves it
        // true.
        if ((this.addEmail & 0xff) != 0) {
            this.upSmsEnabled = false;
        }

        if ((this.addEmailType & 0xff) != 0) {
            this.emailRegisterEnabled = false;
        }

        // Mobile find-password needs the network; with none available AccountsException is thrown
        // out of onCreate before any view is wired.
        if ((this.addMobileType & 0xff) != 0) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                throw new AccountsException();
            }
            hasFindPwdByMobile = DialogUtils.hasFindPwdByMobile(this);
            this.mobileFindPwdEnabled = true;
        }
        String client_auth_from = bundle.getString("client_auth_from");
        String client_auth_sign_key = bundle.getString("client_auth_sign_key");
        String client_auth_crypt_key = bundle.getString("client_auth_crypt_key");
        // Any of the three auth strings is null when its key is absent from the bundle.
        this.clientAuthInfo = new ClientAuthInfo(client_auth_from, client_auth_sign_key, client_auth_crypt_key);
    }

    /**
     * Top-level layouts are found first and each sublayout is looked up inside its parent. Every
     * page view gets the container before the first showPage call, and the opening page is then
     * chosen from addType.
     */
    private final void initViews() {
        this.loginLayout = findViewById(ResourceIds.qihoo_accounts_login);
        this.registerLayout = findViewById(ResourceIds.qihoo_accounts_register);
        this.findPwdLayout = findViewById(ResourceIds.qihoo_accounts_findpwd_view);

        this.registerUpSmsLayout = registerLayout.findViewById(ResourceIds.qihoo_accounts_register_up_sms_layout);
        this.registerDownSmsLayout = registerLayout.findViewById(ResourceIds.qihoo_accounts_register_down_sms_layout);
        this.registerDownSmsCaptchaLayout = registerLayout.findViewById(ResourceIds.qihoo_accounts_register_down_sms_captcha_layout);

        this.registerEmailLayout = registerLayout.findViewById(ResourceIds.qihoo_accounts_register_email_layout);
        this.registerEmailActiveLayout = registerLayout.findViewById(ResourceIds.qihoo_accounts_register_email_active_layout);

        this.findPwdStep1Layout = findPwdLayout.findViewById(ResourceIds.qihoo_accounts_findpwd_step1_layout);
        this.findPwdStep2Layout = findPwdLayout.findViewById(ResourceIds.qihoo_accounts_findpwd_step2_layout);
        this.findPwdStep3Layout = findPwdLayout.findViewById(ResourceIds.qihoo_accounts_findpwd_step3_layout);

        this.loginView = (LoginView) this.loginLayout.findViewById(ResourceIds.login_view);
        this.loginView.setContainer(container);
        Log.d("test",""+fansType);
        if(fansType == 3){
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            this.loginLayout.findViewById(ResourceIds.pic_gh).setVisibility(View.INVISIBLE);
        }
        this.downSmsView = (RegisterDownSmsView) this.registerDownSmsLayout.findViewById(ResourceIds.register_down_sms_view);
        this.downSmsView.setContainer(container);
        this.downSmsCaptchaView = (RegisterDownSmsCaptchaView) this.registerDownSmsCaptchaLayout.findViewById(ResourceIds.register_down_sms_captcha_view);
        this.downSmsCaptchaView.setContainer(container);

        this.registerEmailView = (RegisterEmailView) this.registerEmailLayout.findViewById(ResourceIds.register_email);
        this.registerEmailView.setContainer(container);
        this.registerEmailActiveView = (RegisterEmailActiveView) this.registerEmailActiveLayout.findViewById(ResourceIds.register_email_active_view);
        this.registerEmailActiveView.setContainer(container);

        this.upSmsView = (RegisterUpSmsView) this.registerUpSmsLayout.findViewById(ResourceIds.register_up_sms_view);
        this.upSmsView.setContainer(container);

        this.findPwdMobileView = (FindPwdByMobileView) this.findPwdStep1Layout.findViewById(ResourceIds.findpwd_by_mobile_view);
        this.findPwdMobileView.setContainer(container);
        this.findPwdCaptchaView = (FindPwdByMobileCaptchaView) this.findPwdStep2Layout
                .findViewById(ResourceIds.findpwd_by_mobile_captcha_view);
        this.findPwdCaptchaView.setContainer(container);
        this.findPwdSavePwdView = (FindPwdByMobileSavePwdView) this.findPwdStep3Layout.findViewById(ResourceIds.findpwd_by_mobile_savePwd);
        this.findPwdSavePwdView.setContainer(container);

        this.quickRegisterText = (TextView) this.findViewById(ResourceIds.login_quick_register);

        // The low byte wins: addType 0x0101 opens login, 0x0100 opens SMS registration, and 0
        // matches neither branch, so this method shows no page.
        if ((this.addType & 0xff) != 0) {
            this.container.showPage(0);
        } else if ((this.addType & 0xff00) != 0) {
            if (this.container.isFansCheckEnabled()) {
                // 上行短信注册
                this.container.showPage(2);
            } else {
                // 直接进入下行短信注册
                this.container.showPage(3);
            }
        }

        // The same back-button id exists in each of the three parent layouts, so each lookup is
        // scoped to its parent; onClick matches the id and calls handleBack.
        loginView.findViewById(ResourceIds.qihoo_accounts_top_back).setOnClickListener(this);
        this.registerLayout.findViewById(ResourceIds.qihoo_accounts_top_back).setOnClickListener(this);
        this.findPwdLayout.findViewById(ResourceIds.qihoo_accounts_top_back).setOnClickListener(this);

        // The find-password title is fixed to the mobile title for all three steps.
        this.titleText = (TextView) this.findPwdLayout.findViewById(ResourceIds.qihoo_accounts_top_title);
        this.titleText.setText(StringIds.qihoo_accounts_findpwd_by_mobile_title);
    }

    /**
     * Checks run from the deepest page to the shallowest. registerLayout and findPwdLayout stay
     * visible alongside their children, so their generic checks must come after the child checks
     * or they would catch every registration and find-password page.
     */
    private void handleBack() {
        // From the captcha step, back returns to down-SMS registration.
        if (this.registerDownSmsCaptchaLayout.getVisibility() == View.VISIBLE) {
            showPage(3);
        } else if (this.registerEmailActiveLayout.getVisibility() == View.VISIBLE
                && ((RegisterEmailActiveView) this.container.getEmailActiveView()).isLoginNeedEmailActive()) {
            ((RegisterEmailActiveView) this.container.getEmailActiveView()).setLoginNeedEmailActive(false);
            // Email activation reached from login clears the login-needs-activation flag and
            // returns to login; otherwise it returns to email registration.
            showPage(0);
        } else if (this.registerEmailActiveLayout.getVisibility() == View.VISIBLE
                && !((RegisterEmailActiveView) this.container.getEmailActiveView()).isLoginNeedEmailActive()) {
            showPage(1);
        }  else if (this.registerEmailLayout.getVisibility() == View.VISIBLE) {
            // Back from email registration goes to the down-SMS page.
            showPage(3);
        } else if (this.registerUpSmsLayout.getVisibility() == View.VISIBLE && (addType & 0xff00) != 0) {
            // On up-SMS, a nonzero second byte of addType closes the activity even when the low
            // byte is also set; the low byte alone returns to login.
            close();
        } else if (this.registerUpSmsLayout.getVisibility() == View.VISIBLE && (addType & 0xff) != 0) {
            showPage(0);
        } else if(this.registerDownSmsLayout.getVisibility() == View.VISIBLE && hasFindPwdByMobile && container.isFansCheckEnabled()) {
            showPage(2);
        } else if (this.registerDownSmsLayout.getVisibility() == View.VISIBLE && (addType & 0xff00) != 0) {
            close();
        }
        else if (this.registerDownSmsLayout.getVisibility() == View.VISIBLE && (addType & 0xff) != 0) {
            showPage(0);
        }
        else if (this.registerLayout.getVisibility() == View.VISIBLE) {
            // A visible registration layout that matched no child check falls back to login.
            showPage(0);
        } else if (this.findPwdStep3Layout.getVisibility() == View.VISIBLE) {
            // Find-password steps step back one at a time, and step 1 returns to login.
            showPage(7);
        } else if (this.findPwdStep2Layout.getVisibility() == View.VISIBLE) {
            showPage(6);
        } else if (this.findPwdStep1Layout.getVisibility() == View.VISIBLE) {
            showPage(0);
        } else if (this.findPwdLayout.getVisibility() == View.VISIBLE) {
            showPage(0);
        } else if (loginLayout.getVisibility() == View.VISIBLE) {
            // Back on the login page closes the activity.
            close();
        }
    }

    /**
     * Ends the activity by default; subclasses may override to act before or instead of finishing.
     */
    protected void close() {
        finish();
    }

    /**
     * An override must still inflate a layout containing every id that initViews looks up.
     */
    protected void setupContentView(Bundle savedInstanceState) {
        setContentView(LayoutIds.qihoo_accounts_add_account_activity);
    }

    public abstract void onLoginResult(final TokenInfo tokenInfo);

    public abstract void onFailResult(final TokenInfo tokenInfo);

    @Override
    public final boolean handleResult(int requestCode, int resultCode, String caller) {
        return shouldHandleResult(requestCode, resultCode, caller);
    }

    /**
     * Subclass hook; returning null or an empty bundle makes initBundle use the intent extras.
     */
    protected Bundle getInitialBundle() {
        return null;
    }

    @Override
    public void onOtherResult(int requestCode, int resultCode, String caller) {
    }

    @Override
    public final void onSuccessResult(final TokenInfo tokenInfo) {
        onLoginResult(tokenInfo);
    }

    public boolean shouldHandleResult(int requestCode, int resultCode, String caller) {
        return true;
    }

    @Override
    public void onDeliverFailure(TokenInfo tokenInfo) {
        onFailResult(tokenInfo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.qihoo_accounts_top_back) {
            handleBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(savedInstanceState);
        initBundle();
        this.accountSession = new AccountSession();
        this.accountSession.init("");
        initViews();
    }

    @Override
    protected void onDestroy() {

        if (this.loginView != null) {
            this.loginView.dismissDialogs();
        }
        if (this.downSmsView != null) {
            this.downSmsView.release();
        }
        if (this.upSmsView != null) {
            this.upSmsView.release();
        }
        if (this.registerEmailView != null) {
            this.registerEmailView.release();
        }
        if (this.downSmsCaptchaView != null) {
            this.downSmsCaptchaView.dismissIndicators();
        }
        if (this.registerEmailActiveView != null) {
            this.registerEmailActiveView.release();
        }
        if (this.findPwdMobileView != null) {
            this.findPwdMobileView.release();
        }
        if (this.findPwdCaptchaView != null) {
            this.findPwdCaptchaView.release();
        }
        if (this.findPwdSavePwdView != null) {
            this.findPwdSavePwdView.release();
        }
        DialogUtils.dismissProgress(this.loadingView);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
