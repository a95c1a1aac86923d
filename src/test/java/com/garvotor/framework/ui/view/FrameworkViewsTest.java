/*
 * Robolectric tests for the framework's views inside a fully set-up Activity. They cover the
 * AnimatedDialog and LoadingDialog life cycles, RefreshViewLayout pulls and load-more, and
 * WapPayWebViewClient URL handling. Animations and posted work run only when the main looper is
 * advanced, so idle moves its clock forward by a given number of milliseconds. Pull is a
 * BasePullRefreshView that only records the last refresh and footer states for the assertions.
 */
package com.garvotor.framework.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garvotor.framework.ui.c;
import com.garvotor.framework.webview.WapPayWebViewClient;
import com.garvotor.framework.webview.WebViewEx;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The framework's dialogs, pull-to-refresh layout and pay web view clients. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkViewsTest {
    Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs have a window to
        // attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle(int ms) {
        // idleFor advances the looper clock and runs everything due in that span, which drives
        // animations step by step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void animatedDialogShowsButtonAndDismissesAfterAnimation() {
        AnimatedDialog dialog = new AnimatedDialog(activity) {
            // The title-content layout supplies the btn_dialog button looked up below.
            @Override protected int getLayoutId() { return QPWalletR$layout.qp_wallet_titlecontent_dialog; }
        };
        final int[] clicks = {0};
        dialog.setTitle("T");
        dialog.setConfirmButton("OK", new c() {
            @Override public void onClick(View v) { clicks[0]++; }
        });
        dialog.show();
        idle(2000);
        assertTrue(dialog.isShowing());
        Button single = (Button) dialog.findViewById(QPWalletR$id.btn_dialog);
        assertEquals("OK", single.getText().toString());
        single.performClick();
        assertEquals(1, clicks[0]);
        dialog.dismiss();
        // dismiss only starts the exit animation, so the dialog keeps showing until the looper has
        // run it.
        assertTrue(dialog.isShowing());
        idle(2000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogSwallowsTouchesAndFadesOut() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        idle(500);
        // A true result shows the loading view consumes touches rather than letting them pass to
        // views beneath it.
        assertTrue(dialog.loadingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        dialog.dismiss();
        // 3000 ms outlasts the fade-out, after which the dialog must be gone.
        idle(3000);
        assertFalse(dialog.isShowing());
    }

    static class Pull extends RefreshViewLayout.BasePullRefreshView {
        RefreshState last;
        FooterState footer;
        Pull(Activity a) { super(a); }
        /**
         * The pulls below move 100 and 260 against this height: the first stays in PULL_TO_REFRESH
         * and the second reaches RELEASE_TO_REFRESH.
         */
        @Override public int getRefreshHeight() { return 100; }
        @Override public void onPull(RefreshState state, float progress) { last = state; }
        @Override public void setFooterState(FooterState state) { footer = state; }
    }

    static MotionEvent touch(int action, float y) {
        // Event time is the current uptime and x is fixed at 10, so only y differs between events.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
    }

    @Test
    public void pullRefreshesAndScrollingToTheEndLoadsMore() {
        RefreshViewLayout layout = new RefreshViewLayout(activity);
        final int[] refreshes = {0}, loads = {0};
        Pull header = new Pull(activity), footer = new Pull(activity);
        layout.setRefreshHeader(() -> refreshes[0]++, header);
        layout.setLoadMoreFooter(() -> loads[0]++, footer);
        // getContentView creates the list itself and must put it at child index 1.
        RefreshListView list = (RefreshListView) layout.getContentView(RefreshListView.class);
        assertEquals(1, layout.indexOfChild(list));
        // A fixed 400 by 800 size gives the layout real bounds for pulling and for the list.
        activity.setContentView(layout, new FrameLayout.LayoutParams(400, 800));
        idle(100);

        // a short pull springs back without refreshing
        layout.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        layout.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100));
        assertEquals(RefreshState.PULL_TO_REFRESH, header.last);
        layout.onTouchEvent(touch(MotionEvent.ACTION_UP, 100));
        // After a release below the threshold, the header springs back to clip height 0 and no
        // refresh is started.
        idle(1000);
        assertEquals(0, refreshes[0]);
        assertEquals(0, header.getClipHeight());

        // pulling past the refresh height refreshes; completing animates the header away
        layout.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        layout.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 260));
        assertEquals(RefreshState.RELEASE_TO_REFRESH, header.last);
        // Releasing past the threshold fires the refresh callback at once; the header then settles
        // at its refresh height of 100 in REFRESHING.
        layout.onTouchEvent(touch(MotionEvent.ACTION_UP, 260));
        assertEquals(1, refreshes[0]);
        idle(1000);
        assertEquals(100, header.getClipHeight());
        assertEquals(RefreshState.REFRESHING, header.last);
        // completeRefresh animates the header back to 0 and reports DONE.
        layout.completeRefresh();
        idle(1000);
        assertEquals(0, header.getClipHeight());
        assertEquals(RefreshState.DONE, header.last);

        // the list's end loads more, until there is no more data
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        idle(100);
        // Measuring and laying out the list by hand leaves both items and the list's end in view,
        // which must trigger load-more once and set the footer to REFRESHING.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        idle(100);
        assertEquals(1, loads[0]);
        assertEquals(FooterState.REFRESHING, footer.footer);
        layout.completeLoadMore();
        // After showNoMoreData sets NOMORE, startLoadMore no longer calls the callback, so loads
        // stays at 1.
        layout.showNoMoreData();
        assertEquals(FooterState.NOMORE, footer.footer);
        layout.startLoadMore();
        assertEquals(1, loads[0]);
    }

    @Test
    public void payWebClientsKeepIntentUrlsAndReportProgress() {
        final int[] refreshed = {0}, progress = {-1};
        WebViewEx web = new WebViewEx(activity) {
            @Override public void refreshState(WebView view) { refreshed[0]++; }
        };
        web.progressListener = (v, p) -> progress[0] = p;
        final String[] handled = {null};
        WapPayWebViewClient client = new WapPayWebViewClient(web) {
            @Override public boolean handleUrlLoading(WebView view, String url) { handled[0] = url; return true; }
        };
        // Intent-scheme URLs, here in upper case, return false and never reach handleUrlLoading.
        assertFalse(client.shouldOverrideUrlLoading(web, "INTENT://pay#Intent;end"));
        assertEquals(null, handled[0]);
        // Any other URL goes to handleUrlLoading, and its true result is returned.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://pay.example/x"));
        assertEquals("https://pay.example/x", handled[0]);
        client.onPageFinished(web, "https://pay.example/x");
        // Progress from the chrome client that the web view installed reaches progressListener.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 70);
        assertEquals(70, progress[0]);
        // Two refreshState calls are expected across the page-finished and progress events.
        assertEquals(2, refreshed[0]);
    }
}
