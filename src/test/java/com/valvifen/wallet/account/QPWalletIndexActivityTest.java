package com.valvifen.wallet.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;
import com.valvifen.wallet.stub.WalletServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The wallet home, opened from its launch intent, and its screens against the wallet server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QPWalletIndexActivityTest {
    WalletServer server;
    QPWalletIndexActivity home;

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = WalletServer.start();
        System.setProperty(QPWalletBaseHttpRequest.HOST_PROPERTY, server.getBase());
        Intent intent = new Intent().putExtra("qid", "10001").putExtra("tcookie", "T1").putExtra("qcookie", "Q1");
        home = Robolectric.buildActivity(QPWalletIndexActivity.class, intent).setup().get();
        await(() -> home.accountInfo != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the view is laid out and lies inside its window, below nothing that covers it */
    public static void assertInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    @Test
    public void launchIntentShowsBalanceFromServer() {
        TextView balance = (TextView) home.findViewById(QPWalletR$id.tv_index_banlance);
        assertEquals("￥100.00", balance.getText().toString());
        // under the title bar, which keeps its own height
        assertInWindow(balance);
        assertEquals(home.findViewById(QPWalletR$id.titlebar).getHeight(),
                home.getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_height_titlebar));
    }

    @Test
    public void bankCardIsUnboundFromTheMoreMenu() throws Exception {
        home.findViewById(QPWalletR$id.ll_title_right).performClick();
        home.findViewById(QPWalletR$id.ll_index_overlay_mybankcard).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        Activity cards = Robolectric.buildActivity(QPWalletManagerBankCardActivity.class, started).setup().get();
        ViewGroup debit = (ViewGroup) cards.findViewById(QPWalletR$id.ll_mybankcard_container_debit);
        await(() -> debit.getChildCount() > 0);
        assertEquals(1, debit.getChildCount());
        debit.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(QPWalletR$id.btn_dialog_confirm).performClick();
        await(() -> debit.getChildCount() == 0);
        assertEquals(0, debit.getChildCount());
    }
}
