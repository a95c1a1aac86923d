package com.valvifen.wallet.pay;

import static com.valvifen.wallet.account.QPWalletIndexActivityTest.assertInWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.valvifen.wallet.QPAccountInfo;
import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.QPWalletEnv;
import com.valvifen.wallet.QPWalletHelper;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.stub.WalletServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The cashier, started by QPWalletEnv.pay as the app starts it, against the wallet server stand-in. */
@RunWith(RobolectricTestRunner.class)
// a phone's screen and real text sizes, so the dialog is measured as a phone shows it
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class WalletPayTest {
    WalletServer server;
    Activity host;
    QPWalletPayActivity payActivity;
    Intent result;

    @Before
    public void setUp() throws Exception {
        server = WalletServer.start();
        System.setProperty(QPWalletBaseHttpRequest.HOST_PROPERTY, server.getBase());
        server.createOrder("tok1", "sec1", "10.00", "会员");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        QPWalletEnv.registHelper(host, new QPWalletHelper() {
            public QPAccountInfo getAccountInfo(Context context) {
                return new QPAccountInfo("10001", "T1", "Q1");
            }

            public void startLoginActivityForResult(Activity activity, int code) {
            }
        });
        host.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                result = intent;
            }
        }, new IntentFilter("tok1com.garvotor.result"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the cashier for order tok1 and types the password into its dialog. */
    PayDialog openCashier() throws Exception {
        QPWalletEnv.pay(host, "tok1", "sec1");
        Intent started = shadowOf(host).getNextStartedActivity();
        payActivity = Robolectric.buildActivity(QPWalletPayActivity.class, started).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        TextView amount = (TextView) dialog.findViewById(QPWalletR$id.tv_paydialog_amount);
        assertEquals("￥10.00元", amount.getText().toString());
        // the header and the amount show inside the dialog's window
        assertInWindow(dialog.findViewById(QPWalletR$id.tv_dialog_title));
        assertInWindow(amount);
        return dialog;
    }

    void submit(PayDialog dialog, String password) throws Exception {
        ((TextView) dialog.findViewById(QPWalletR$id.pwdv_paydialog_pwd)).setText(password);
        dialog.findViewById(QPWalletR$id.btn_dialog_confirm).performClick();
    }

    @Test
    public void wrongPasswordIsRefusedAndPaymentEndsUnpaid() throws Exception {
        PayDialog dialog = openCashier();
        submit(dialog, "000000");
        TextView pwd = (TextView) dialog.findViewById(QPWalletR$id.pwdv_paydialog_pwd);
        await(() -> pwd.getText().length() == 0);
        assertNull(result);

        submit(dialog, "123456");
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog failure = ShadowDialog.getLatestDialog();
        failure.findViewById(QPWalletR$id.btn_dialog).performClick();
        await(() -> result != null);
        assertEquals(200, result.getIntExtra("pay_state", 0));
        assertTrue(result.getStringExtra("result_msg").contains("支付失败"));
        assertEquals(10000, server.getBalance());
    }

    @Test
    public void paymentSetPaidByTestEndsOnResultScreen() throws Exception {
        server.setPaid(true);
        PayDialog dialog = openCashier();
        submit(dialog, "123456");
        await(() -> shadowOf(payActivity).peekNextStartedActivity() != null);
        Intent next = shadowOf(payActivity).getNextStartedActivity();
        assertEquals(QPWalletPayResultActivity.class.getName(), next.getComponent().getClassName());
        QPWalletPayResultActivity done = Robolectric.buildActivity(QPWalletPayResultActivity.class, next).setup().get();
        done.findViewById(QPWalletR$id.btn_pay_result).performClick();
        await(() -> result != null);
        assertEquals(100, result.getIntExtra("pay_state", 0));
        assertEquals(9000, server.getBalance());
    }
}
