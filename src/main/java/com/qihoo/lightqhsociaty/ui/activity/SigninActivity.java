/*
 * Runs the daily sign-in screen. It asks UnionApi for the sign-in state, marks signed days on a
 * CalendarCard and moves one button through three states chosen by ScoreCounter.computeScore.
 * onCreate binds the views with the button disabled and then calls requestSignInfo; the reply is
 * parsed into signState and applied by applySignState. Tapping the button calls onSign, whose
 * reply marks today and either starts a one-hour countdown before a second sign-in or shows the
 * finished label. postSignMessage and refreshCountdown post to a main-looper handler, so they may
 * be called from a background thread such as the countdown.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.ResultInfo;
import com.qihoo.lightqhsociaty.entity.ScoreCounter;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.ui.widget.ComplexCustomTitle;
import com.qihoo.lightqhsociaty.ui.widget.SignDailyRuleDialog;
import com.qihoo.lightqhsociaty.ui.widget.calendar.CalendarCard;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import java.util.Calendar;
import java.util.Locale;

public class SigninActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    Button signButton;
    private CalendarCard calendar;
    private ComplexCustomTitle titleBar;
    private ScoreCounter signState;
    /**
     * Bound to the main looper, so posted runnables touch views on the UI thread whichever thread
     * posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Thread countdownThread = null;
    /**
     * Set to true in onCreate and cleared in onDestroy, but only when a countdown thread was
     * started.
     */
    boolean active = true;
    TextView tipText;

    /**
     * Set by applySignState: false for state 0, true for states 1 and 2.
     */
    private boolean signedToday = false;

    /**
     * Without a logged-in account this returns the login screen's intent instead. CLEAR_TOP reuses
     * an existing sign-in screen by removing activities above it, and NEW_TASK allows starting
     * from a non-activity context.
     */
    public static Intent createIntent(Context context) {
        Intent intent = null;
        if (AccountManager.getAccount(context) == null) {
            intent = UCActivity.newPlainIntent(context);
        } else {
            intent = new Intent(context, SigninActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }



    /**
     * Each call creates and starts a new thread and replaces countdownThread. setDaemon must be
     * called before start, as Thread requires.
     */
    private void startCountdown(int seconds) {
        countdownThread = new SigninCountdownThread(this, seconds);
        countdownThread.setDaemon(false);
        countdownThread.start();
    }

    private void applySignState(ScoreCounter signState) {
        switch (signState.computeScore()) {
            case 0:
                signedToday = false;
                signButton.setEnabled(true);
                break;
            case 1:
                String dateStr = signState.getSubtitle();
                // Dashes are stripped so the subtitle matches the digits-only form that
                // markTodaySelected builds.
                calendar.selectCellsForCurMonth(dateStr.replace("-", ""));
                signButton.setEnabled(true);
                signedToday = true;
                // The note is used as a count of seconds, and Integer.parseInt throws
                // NumberFormatException on non-numeric text. Example: "90" lies strictly between 0
                // and 3600, so a 90-second countdown starts; "3600" or "0" keeps the button
                // enabled with no countdown.
                int countdown = Integer.parseInt(signState.getNote());
                if (countdown >= 60 * 60 || countdown <= 0) { //无二次签到
                    signButton.setEnabled(true);
                } else {
                    tipText.setText("");
                    startCountdown(countdown);
                    signButton.setText("二次签到");
                    signButton.setEnabled(false);
                }
                break;
            // State 2 marks the date and locks the button with the finished label.
            case 2:
                String dateStr1 = signState.getSubtitle();
                calendar.selectCellsForCurMonth(dateStr1.replace("-", ""));
                signedToday = true;
                signButton.setText("已签到");
                tipText.setText("");
                signButton.setEnabled(false);
                break;
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every runnable still pending on this handler,
     * including a queued reset. Only the newest message is then applied.
     */
    final void postSignMessage(String msg) {
        handler.removeCallbacksAndMessages(null);
        handler.post(new SigninTextRunnable(this, msg));
    }

    /**
     * Without an account no request is sent, and the button stays disabled as initViews left it.
     */
    private void requestSignInfo() {
        String channel = AppUtils.getChannelSuffix(this);
        QihooAccount account = AccountManager.getAccount(this);
        if (account != null) {
            UnionApi.getSignStatus(channel, account.c, account.d, this);
        }
    }

    final void refreshCountdown() {
        handler.post(new SigninResetRunnable(this));

    }

    /**
     * The button starts disabled and is enabled only when a state is applied. The rules entry is
     * inflated into the title under id menu0, which onClick matches to open the rules dialog.
     */
    private void initViews() {
        signButton = (Button) findViewById(R.id.activity_signin_signbtn);
        signButton.setEnabled(false);
        calendar = (CalendarCard) findViewById(R.id.activity_signin_calendar);
        titleBar = (ComplexCustomTitle) findViewById(R.id.activity_title);
        titleBar.showLeftButton();
        titleBar.setLeftButtonClick(this);
        titleBar.setTitleValue(" 签到");

        View v = LayoutInflater.from(this).inflate(R.layout.menu_item_txt, null);
        TextView btn = (TextView) v.findViewById(R.id.menu_txt);
        btn.setText("规则");
        titleBar.addRightButton2(v, R.id.menu0);
        titleBar.setRightButtonClick(this, R.id.menu0);
        tipText = (TextView) findViewById(R.id.activity_signin_signtip);

    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. %02d pads month and day, so month index 0 and
     * day 5 become "01" and "05".
     */
    private void markTodaySelected() {
        Calendar cur = Calendar.getInstance(Locale.getDefault());
        String curDateStr = String.format("%d%02d%02d", cur.get(Calendar.YEAR), (cur.get(Calendar.MONTH) + 1),
                cur.get(Calendar.DAY_OF_MONTH));
        Logger.logDebug("test", "cur:" + curDateStr);
        calendar.selectCellsForCurMonth(curDateStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.menu0:
                SignDailyRuleDialog dialog = new SignDailyRuleDialog(this);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        initViews();
        active = true;
        requestSignInfo();
    }


    /**
     * The countdown thread is not interrupted or joined here; only the active flag changes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownThread != null) {
            active = false;
        }
    }


    @Override
    public void onFail(Response response, String reqId) {
        switch (reqId) {
            case "req_sign"://签到
                UiUtils.showToast(this, "网络异常,签到失败");
                break;
            case "req_query_sign"://请求签到状态信息
                UiUtils.showToast(this, "网络异常,请检查网络后重试!");
                break;
        }
    }

    @Override
    public void onFinish(Response response, String reqId) {
        switch (reqId) {
            // type is read before signState.increment, so it describes the state before this
            // sign-in. A type of 0 starts a 3600-second countdown for the second sign-in, and 1
            // shows the finished label. Any other type leaves the button unchanged. This branch
            // uses signState from the status reply.
            case "req_sign"://签到
                ResultInfo ret = JsonParser.parseDataResult(response.getBody());
                if (ret.getCode() == 0) {
                    markTodaySelected();
                    int type = signState.computeScore();
                    if (type == 0) {
                        signButton.setText("二次签到");
                        startCountdown(60 * 60);
                        signButton.setEnabled(false);
                        tipText.setText("");
                    } else if (type == 1) {
                        signButton.setText("已签到");
                        tipText.setText("");
                        signButton.setEnabled(false);
                    }
                    signState.increment();
                } else {
                    // A nonzero code shows the returned data text and does not advance signState.
                    UiUtils.showToast(this, "error:" + ret.getData());
                }
                break;
            case "req_query_sign":// 查询签到状态
                // With a nonzero rank only the title is shown as a toast and applySignState is
                // skipped, so the button stays disabled.
                signState = JsonParser.parseSignInfo(response.getBody());
                if (signState.getRank() != 0) {
                    UiUtils.showToast(this, signState.getTitle());
                } else {
                    applySignState(signState);
                }
                break;
        }

    }

    /**
     * Public and taking a View, so it can act as a click handler. Without an account nothing is
     * sent.
     */
    public void onSign(View v) {
        String channel = AppUtils.getChannelSuffix(this);
        QihooAccount account = AccountManager.getAccount(this);
        if (account != null) {
            UnionApi.signRegistration(channel, account.c, account.d, this);
        }
    }



}
