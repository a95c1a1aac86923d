/*
 * Robolectric tests of the wallet screens reached from QPWalletIndexActivity: bill paging and
 * tabs, withdrawal, changing and retrieving the pay password, a refused charge, and ToastHelper's
 * queue. setUp starts a WalletServer, passes its base URL through the HOST_PROPERTY system
 * property and opens home with qid and cookie extras, waiting until its account info has loaded.
 * Each test clicks a view, opens the started screen with next, and polls with await, while bills,
 * balance, cards and the paid flag are set and read directly on the server. Toast text is read
 * from window views, not from Android's toast shadow.
 */
package com.valvifen.wallet.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.garvotor.framework.ui.view.RefreshListView;
import com.garvotor.framework.ui.view.RefreshViewLayout;
import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.account.bill.QPWalletBillActivity;
import com.valvifen.wallet.account.bill.QPWalletBillRecordDetailActivity;
import com.valvifen.wallet.account.pwd.QPWalletModifyPhonePwdActivity;
import com.valvifen.wallet.account.pwd.QPWalletPwdManageActivity;
import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdCaptchaActivity;
import com.valvifen.wallet.account.withdraw.QPWalletWithdrawResultActivity;
import com.valvifen.wallet.stub.WalletServer;
import com.valvifen.wallet.toast.ToastHelper;
import com.valvifen.wallet.toast.ToastManager;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.valvifen.wallet.view.ViewState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The wallet's own screens, each reached from the home screen opened by its launch intent, against the wallet server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    WalletServer server;
    QPWalletIndexActivity home;

    /**
     * Unlike the feed tests' await it never asserts: after at most 500 rounds of 20 ms looper time
     * plus a 20 ms sleep (about 10 seconds) it simply returns, leaving the check to the caller.
     * The final idle() runs whatever the last round posted.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = WalletServer.start();
        // Set before home is built, so the wallet's requests go to the local server.
        System.setProperty(QPWalletBaseHttpRequest.HOST_PROPERTY, server.getBase());
        Intent intent = new Intent().putExtra("qid", "10001").putExtra("tcookie", "T1").putExtra("qcookie", "Q1");
        home = Robolectric.buildActivity(QPWalletIndexActivity.class, intent).setup().get();
        // Every test relies on the account info being there before it clicks.
        await(() -> home.accountInfo != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen that home (or another screen) started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each start can be opened only
        // once; the class check fails fast when a click started some other screen.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void billsPageByTabAndOpenDetail() throws Exception {
        // 24 income bills: a first page of 20 and a second of 4.
        for (int i = 1; i <= 24; i++) {
            server.addBill("收入" + i, 100, "in");
        }
        home.findViewById(QPWalletR$id.ll_title_right).performClick();
        home.findViewById(QPWalletR$id.ll_index_overlay_bill).performClick();
        QPWalletBillActivity bills = next(home, QPWalletBillActivity.class);
        await(() -> list(bills).getCount() == 20);
        ListView list = list(bills);
        // Selecting the last loaded row makes the list ask for the next page; 25 is one more than
        // the 24 bills, since a ListView's count includes any header or footer it holds.
        list.setSelection(19);
        await(() -> list.getCount() == 25);
        assertEquals(25, list.getCount());

        // Only income bills exist, so the outcome tab's state view turns EMPTY.
        bills.findViewById(QPWalletR$id.tv_bill_outcome).performClick();
        await(() -> stateOf(bills) == ViewState.EMPTY);
        assertEquals(ViewState.EMPTY, stateOf(bills));

        bills.findViewById(QPWalletR$id.tv_bill_income).performClick();
        await(() -> list(bills).getCount() == 20);
        // Back on income, the first row is the last bill added, so the detail shows the 24th bill
        // with its amount of 100 as 1.00.
        list(bills).getAdapter().getView(0, null, list(bills)).performClick();
        Activity detail = next(bills, QPWalletBillRecordDetailActivity.class);
        TextView amount = (TextView) detail.findViewById(QPWalletR$id.tv_billdetail_amount);
        // The detail fields fill only after the server answers.
        await(() -> amount.getText().length() > 0);
        assertEquals("收入24", ((TextView) detail.findViewById(QPWalletR$id.tv_billdetail_status)).getText().toString());
        assertEquals("1.00元", amount.getText().toString());
    }

    /** Opens withdraw from home and passes its pay password check. */
    QPWalletWithdrawActivity openWithdraw() throws Exception {
        home.findViewById(QPWalletR$id.btn_index_whitdraw).performClick();
        QPWalletWithdrawActivity withdraw = next(home, QPWalletWithdrawActivity.class);
        await(() -> withdraw.findViewById(QPWalletR$id.pwdv_verify_phone_pwd) != null);
        // Uses the same pay password the modify test verifies with; the withdraw form appears only
        // once it is accepted.
        typePassword(withdraw, QPWalletR$id.pwdv_verify_phone_pwd, QPWalletR$id.btn_verify_phone_pwd, "123456");
        await(() -> withdraw.findViewById(QPWalletR$id.btn_withdraw) != null);
        return withdraw;
    }

    /**
     * QPWalletEditText wraps the real EditText, so text goes through getEditText.
     */
    static void type(Activity a, int input, String text) {
        ((QPWalletEditText) a.findViewById(input)).getEditText().setText(text);
    }

    /** Submits the form and opens the result screen, checking the amount shown and the balance left. */
    void withdrawEnds(QPWalletWithdrawActivity withdraw) throws Exception {
        withdraw.findViewById(QPWalletR$id.btn_withdraw).performClick();
        await(() -> withdraw.isFinishing());
        Activity result = next(withdraw, QPWalletWithdrawResultActivity.class);
        assertEquals("10.00元", ((TextView) result.findViewById(QPWalletR$id.tv_withdraw_result_amount)).getText().toString());
        // 10 withdrawn from a balance of 10000 leaves 9000, so balances are counted in hundredths.
        assertEquals(9000, server.getBalance());
    }

    @Test
    public void withdrawToBoundCardFailsUntilServerPays() throws Exception {
        QPWalletWithdrawActivity withdraw = openWithdraw();
        type(withdraw, QPWalletR$id.qpet_withdraw_amount, "10");
        withdraw.findViewById(QPWalletR$id.btn_withdraw).performClick();
        // Until setPaid(true) the server refuses to pay: the submit only shows a toast, starts no
        // screen and leaves the balance.
        await(() -> toast() != null);
        assertEquals("提现失败，提现服务暂不可用", toast());
        assertNull(shadowOf(withdraw).peekNextStartedActivity());
        assertEquals(10000, server.getBalance());

        server.setPaid(true);
        // The same filled form is submitted again without reopening the screen.
        withdrawEnds(withdraw);
    }

    @Test
    public void withdrawToNewCardWithRealName() throws Exception {
        // With no bound card or real name on file, the form also needs name, ID number, card phone
        // and card number before the amount.
        server.dropCardsAndRealname();
        server.setPaid(true);
        QPWalletWithdrawActivity withdraw = openWithdraw();
        type(withdraw, QPWalletR$id.qpet_withdraw_name, "李四");
        type(withdraw, QPWalletR$id.qpet_withdraw_id, "11010519491231002X");
        type(withdraw, QPWalletR$id.qpet_withdraw_cardphone, "13900139000");
        type(withdraw, QPWalletR$id.qpet_withdraw_bankcard, "6222020200112233445");
        type(withdraw, QPWalletR$id.qpet_withdraw_amount, "10");
        withdrawEnds(withdraw);
    }

    /** Opens the password manager from the "more" menu. */
    QPWalletPwdManageActivity pwdManage() {
        home.findViewById(QPWalletR$id.ll_title_right).performClick();
        // The password manager is reached through the overlay the title's right button opens.
        home.findViewById(QPWalletR$id.ll_index_overlay_passwordmanager).performClick();
        return next(home, QPWalletPwdManageActivity.class);
    }

    /**
     * Sets the whole password on the input at once, then clicks its button.
     */
    static void typePassword(Activity a, int input, int button, String pwd) {
        ((TextView) a.findViewById(input)).setText(pwd);
        a.findViewById(button).performClick();
    }

    @Test
    public void payPasswordIsModifiedAfterVerifying() throws Exception {
        QPWalletPwdManageActivity manage = pwdManage();
        manage.findViewById(QPWalletR$id.rl_pwdmanage_modify).performClick();
        QPWalletModifyPhonePwdActivity modify = next(manage, QPWalletModifyPhonePwdActivity.class);
        typePassword(modify, QPWalletR$id.pwdv_verify_phone_pwd, QPWalletR$id.btn_verify_phone_pwd, "123456");
        await(() -> modify.findViewById(QPWalletR$id.pwdv_modify_phone_pwd) != null);
        typePassword(modify, QPWalletR$id.pwdv_modify_phone_pwd, QPWalletR$id.btn_modify_phone_pwd, "258369");
        // Entered twice with the same ids, first the new password and then its confirmation.
        typePassword(modify, QPWalletR$id.pwdv_modify_phone_pwd, QPWalletR$id.btn_modify_phone_pwd, "258369");
        await(() -> modify.isFinishing());
        assertEquals(manage.getString(QPWalletR$string.qp_wallet_password_modify_success), toast());
    }

    @Test
    public void payPasswordRetrievedBySmsCode() throws Exception {
        server.dropCardsAndRealname();
        QPWalletPwdManageActivity manage = pwdManage();
        manage.findViewById(QPWalletR$id.rl_pwdmanage_retrieve).performClick();
        await(() -> shadowOf(manage).peekNextStartedActivity() != null);
        Activity captcha = next(manage, QPWalletRetrievePhonePwdCaptchaActivity.class);
        // The server records the code sent to the phone; the test waits for it and types it back.
        await(() -> server.smsCode("13800138000") != null);
        ((QPWalletEditText) captcha.findViewById(QPWalletR$id.qpet_captcha)).getEditText().setText(server.smsCode("13800138000"));
        captcha.findViewById(QPWalletR$id.btn_captcha_verify).performClick();
        // With the cards dropped, a correct code leads to a dialog whose first text says a card
        // must be bound again.
        await(() -> ShadowDialog.getLatestDialog().findViewById(QPWalletR$id.ll_dialog_content) != null);
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(QPWalletR$id.ll_dialog_content);
        TextView message = (TextView) content.getChildAt(0);
        assertTrue(message.getText().toString().startsWith("找回密码需要重新绑定银行卡"));
    }

    @Test
    public void chargeIsRefusedAndNoCashierOpens() throws Exception {
        home.findViewById(QPWalletR$id.btn_index_charge).performClick();
        QPWalletChargeActivity charge = next(home, QPWalletChargeActivity.class);
        charge.amountEdit.getEditText().setText("10");
        charge.findViewById(QPWalletR$id.btn_charge_charge).performClick();
        await(() -> toast() != null);
        assertEquals("充值服务暂不可用", toast());
        // The refused charge opens no cashier screen and leaves the balance at 10000.
        assertNull(shadowOf(charge).peekNextStartedActivity());
        assertEquals(10000, server.getBalance());
    }

    @Test
    public void toastsTakeTheirOffsetAndWaitTheirTurn() throws Exception {
        // Clears any toast left queued by home, so the queue starts empty.
        ToastHelper.cancelAll();
        // a toast from a string resource, raised by an offset
        ToastHelper raised = ToastHelper.makeText(home, QPWalletR$string.qp_wallet_pay_giveup, ToastHelper.STYLE_INFO, 40);
        raised.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(QPWalletR$string.qp_wallet_pay_giveup), toast());
        // The offset of 40 is in dp, so the window's y must equal its pixel value from the same
        // dpToPx.
        assertEquals(ToastManager.getInstance().dpToPx(home, 40), ((WindowManager.LayoutParams) raised.getView().getLayoutParams()).y);
        ToastHelper.cancelAll();

        // three in the queue; the second is cancelled while the first shows, and the third follows the first
        ToastHelper first = ToastHelper.makeText(home, "一", ToastHelper.STYLE_INFO);
        ToastHelper second = ToastHelper.makeText(home, "二", ToastHelper.STYLE_INFO);
        ToastHelper third = ToastHelper.makeText(home, "三", ToastHelper.STYLE_INFO);
        first.show();
        second.show();
        third.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一", toast());
        second.cancel();
        // LENGTH_SHORT plus 100 ms lets the first toast expire; the cancelled second is skipped
        // and the third shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ToastHelper.LENGTH_SHORT + 100));
        assertEquals("三", toast());
        ToastHelper.cancelAll();
    }

    /** The text of the wallet toast showing now, if any. */
    static String toast() {
        // Scans all window views for a visible android.R.id.message text and returns the first
        // found, or null when none shows, which callers treat as no toast yet.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView text = (TextView) v.findViewById(android.R.id.message);
            if (text != null && v.getVisibility() == View.VISIBLE) {
                return text.getText().toString();
            }
        }
        return null;
    }

    static ViewState stateOf(Activity a) {
        // The bills screen's state view reports loading, empty or content as a ViewState.
        return ((QPWalletStateViewLayout) a.findViewById(QPWalletR$id.state_state)).getState();
    }

    static ListView list(Activity a) {
        // The bill list lives inside RefreshViewLayout and is fetched as its RefreshListView
        // content.
        RefreshViewLayout refresh = (RefreshViewLayout) a.findViewById(QPWalletR$id.refresh_bill);
        return (ListView) refresh.getContentView(RefreshListView.class);
    }
}
