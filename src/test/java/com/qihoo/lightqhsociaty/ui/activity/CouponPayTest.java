/*
 * Drives the coupon flow end to end under Robolectric. setUp logs a player in, walks the launcher
 * into MainActivity, clicks the member tile and builds the CouponActivity that click starts. It
 * then waits for that activity's WebView to load the coupon index URL from the local UnionServer.
 * Each test acts as the page by calling the JavaScript object registered as "channelView", and
 * reads the activity's answers back from the last URL the WebView loaded. The pay-type test opens
 * PaymentsActivity from the page's request; the two payment tests post a PayRequest on the bus and
 * then send order info, one through the wallet cashier and one with the alipay type.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static com.qihoo.lightqhsociaty.ui.activity.WJXActivity2Test.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.webview.CouponWebClientInterface;
import com.valvifen.wallet.QPWalletBaseHttpRequest;
import com.valvifen.wallet.QPWalletEnv;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.stub.WalletServer;

import net.renrira.gameunion.chatservice.BusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coupon page from the main hub's member tile, its pay-type choice and both payments, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CouponPayTest {
	UnionServer server;
	WalletServer wallet;
	/**
	 * Kept so tearDown can destroy the coupon activity; the server and wallet are likewise started
	 * fresh for each test and stopped in tearDown.
	 */
	ActivityController<CouponActivity> controller;
	CouponActivity coupon;

	@Before
	public void setUp() throws Exception {
		server = UnionServer.start();
		AppConfig.hostOverride = server.getHost();
		wallet = WalletServer.start();
		// Points the wallet's HTTP requests at the local WalletServer through a system property,
		// which tearDown clears so later tests in the same JVM do not inherit it.
		System.setProperty(QPWalletBaseHttpRequest.HOST_PROPERTY, wallet.getBase());
		// Seeds the order that walletPaymentOpensTheCashierAndEndsUnpaid pays: its token and
		// seckey match the orderInfo that test sends.
		wallet.createOrder("tok1", "sec1", "10.00", "会员");
		StartActivityTest.setFansFlavour(0);
		StartActivityTest.login("10001");
		// The cached name and the wallet environment are reset before the launcher runs, so state
		// left by an earlier test in the same process does not carry into this start.
		DataManager.getInstance().setName(null);
		QPWalletEnv.stop();
		// the launcher registers the wallet helper and opens the hub
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// awaitStarted pumps the main looper until StartActivity starts its next activity, and
		// that Intent builds MainActivity as the launcher would.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, StartActivityTest.awaitStarted(start)).setup().get();
		main.findViewById(R.id.activity_gh_member).performClick();
		// The tile's click only records the started Intent; building CouponActivity from it keeps
		// the extras the hub passes.
		controller = Robolectric.buildActivity(CouponActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		coupon = controller.get();
		// the coupon page's own URL arrives from the stand-in; later loads are the page's answers
		await(() -> ("http://" + server.getHost() + "/coupon/index?union_id=13268").equals(lastUrl()));
	}

	@After
	public void tearDown() {
		controller.destroy();
		server.stop();
		wallet.stop();
		AppConfig.hostOverride = null;
		System.clearProperty(QPWalletBaseHttpRequest.HOST_PROPERTY);
	}

	String lastUrl() {
		// The shadow records every URL given to loadUrl, javascript: calls included, so this
		// returns both page loads and the answers the activity pushes back to the page.
		return shadowOf(coupon.webView).getLastLoadedUrl();
	}

	CouponWebClientInterface page() {
		// The cast throws ClassCastException if another type is registered under "channelView",
		// and the result is null if nothing is.
		return (CouponWebClientInterface) shadowOf(coupon.webView).getJavascriptInterface("channelView");
	}

	@Test
	public void choosingATypeReturnsItToTheCouponPage() throws Exception {
		// orderDesc is the text PaymentsActivity must show in tv_desc, which is checked below.
		page().openPaymentsPage("{\"orderDesc\":\"会员月卡\",\"orderMoney\":\"10.00\",\"choosed_pay\":[\"alipay\"]}");
		await(() -> shadowOf(coupon).peekNextStartedActivity() != null);
		PaymentsActivity payments = Robolectric.buildActivity(PaymentsActivity.class, shadowOf(coupon).getNextStartedActivity()).setup().get();
		assertEquals("会员月卡", ((TextView) payments.findViewById(R.id.tv_desc)).getText().toString());
		payments.findViewById(R.id.rl_360pay).performClick();
		// The row click finishes PaymentsActivity and hands the chosen type back to the coupon
		// activity. The activity stores the type in paymentType and reports code "0" with it to
		// the page through openPaymentsPageResult.
		assertTrue(payments.isFinishing());
		assertEquals("360securepay", coupon.paymentType);
		assertTrue(lastUrl().startsWith("javascript:openPaymentsPageResult(\"0\",\"360securepay\""));
	}

	@Test
	public void walletPaymentOpensTheCashierAndEndsUnpaid() throws Exception {
		// Posted on the bus ahead of paymentByOrderInfo, with the same pay type that call then
		// names.
		BusProvider.getInstance().post(new PayRequest(null, "360securepay"));
		page().paymentByOrderInfo("{\"payType\":\"360securepay\",\"orderInfo\":{\"token\":\"tok1\",\"seckey\":\"sec1\",\"sign\":\"s\"}}");
		await(() -> shadowOf(coupon).peekNextStartedActivity() != null);
		Intent cashier = shadowOf(coupon).getNextStartedActivity();
		Robolectric.buildActivity(QPWalletPayActivity.class, cashier).setup();
		// Waits until the latest dialog is the one holding the password field, because the cashier
		// can show other dialogs first.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(QPWalletR$id.pwdv_paydialog_pwd) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(QPWalletR$id.pwdv_paydialog_pwd)).setText("123456");
		dialog.findViewById(QPWalletR$id.btn_dialog_confirm).performClick();
		// Confirming replaces the password dialog; the next dialog's btn_dialog is then clicked to
		// close out the payment.
		await(() -> ShadowDialog.getLatestDialog() != dialog);
		ShadowDialog.getLatestDialog().findViewById(QPWalletR$id.btn_dialog).performClick();
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// The balance must still read 10000 after the failure toast, so the failed payment took
		// nothing from the wallet.
		assertEquals(10000, wallet.getBalance());
	}

	@Test
	public void alipayPaymentEndsUnpaid() throws Exception {
		BusProvider.getInstance().post(new PayRequest(null, "alipay"));
		page().paymentByOrderInfo("{\"payType\":\"alipay\",\"orderInfo\":\"out_trade_no=1&total_fee=10.00\"}");
		// The alipay path must push code "-1" and the failure text to the page through
		// paymentByOrderInfoResult; nothing else is asserted.
		await(() -> lastUrl().startsWith("javascript:paymentByOrderInfoResult(\"-1\",\"支付失败\""));
	}
}
