/*
 * Acts as the launch screen and decides whether to open login, the main screen, the fans screen or
 * a blocking dialog. onCreate prepares the public database table, starts optional float-window and
 * push services, sets the stats user id and requests the user's head picture and nickname. It then
 * either shows a network-failure dialog or runs checkUpdateAndInit. Server replies arrive in
 * onFinish and onFail keyed by a flag string, where a "get_fans_status" count picks the
 * destination. goToMain, routeAfterLogin and the fans-screen branch start an activity only while
 * isNavigating is false.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.ActivityInfo;
import com.qihoo.lightqhsociaty.entity.ItemInfo;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.role.GameRoleView;
import com.qihoo.lightqhsociaty.role.RoleFactory;
import com.qihoo.lightqhsociaty.socket.PushMsgService;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.uc.UcAccountRequests;
import com.qihoo.lightqhsociaty.ui.service.FloatWindowService;
import com.qihoo.lightqhsociaty.update.UpdateChecker;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo360.accounts.QihooAccount;
import com.valvifen.wallet.QPWalletEnv;

import java.util.HashSet;
import java.util.Set;

public class StartActivity extends BaseActivity implements ResponseCallback {

    /**
     * volatile makes a write from any thread visible to the navigation checks in this class.
     */
    volatile boolean isNavigating = false;

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as
     * unavailable.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo() != null ? connectivity.getActiveNetworkInfo().isAvailable() : false;
    }

    /**
     * StartRouteRunnable is posted to the main looper 100 ms later, after the update check and
     * wallet registration have been started.
     */
    final void checkUpdateAndInit() {
        new UpdateChecker().checkUpdate(this, new StartUpdateChecker(this,this), 1);
        registerWallet();
        uiHandler.postDelayed(new StartRouteRunnable(this), 100);
    }

    /**
     * 钱包初始化
     */
    private void registerWallet() {
        QPWalletEnv.registHelper(this, new WalletHelperImpl(this));
    }

    /**
     * finish removes the launch screen, so pressing back from the main screen does not return to
     * it.
     */
    final void goToMain() {
        Intent intent = MainActivity.createIntent(this);
        if(!isNavigating) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Without an account the login screen opens. With one, only fans status 2 sends the checkunion
     * request; any other status leaves this screen as it is.
     */
    final void routeAfterLogin() {
        QihooAccount account = AccountManager.getAccount(this);
        if(account == null) {
            Intent intent = UCActivity.newPlainIntent(this);
            if(!isNavigating) {
                startActivity(intent);
                finish();
            }
        } else {
            if(FansGroupHelper.getFansStatus(this) == 2) {
                UnionApi.checkUnion(account.c, account.d, this);
            }
        }
    }

    /**
     * The isFinishing check keeps a dialog from being attached to a closing activity, which
     * Android rejects.
     */
    private void showFansInfoError() {
        UiUtils.showToast(this, "网络异常,获取粉丝信息失败");
        if(!isFinishing()) {
            UiUtils.showNetFailDialog(StartActivity.this, new StartLoginDialogListener(this), false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QihooAccount account = AccountManager.getAccount(this);
        DatabaseUtil.getInstance(this).createPublicTable(AppUtils.getChannelSuffix(this));
        // Only a GameRoleView role handler starts the float-window service and requests special
        // info. onFinish passes that reply to saveGameConfig.
        if (RoleFactory.getRoleHandler(this) instanceof GameRoleView) {
            startService(new Intent(this, FloatWindowService.class));
            UnionApi.getSpecialInfo(AppUtils.getChannelSuffix(this), this, null);
        }
        if (account != null) {
            QHStatAgent.setUserId(getApplicationContext(), account.b);
            startService(new Intent(this, PushMsgService.class));
        } else {
            QHStatAgent.setUserId(this, null);
        }
        if (account != null) {
            Set<String> fields = new HashSet<String>();
            fields.add("head_pic");
            fields.add("nickname");
            // Only head_pic and nickname are requested. The reply goes to AccountInfoCallback, not
            // to this activity's onFinish.
            UcAccountRequests.getUserInfo(getApplicationContext(), account.b(), account.c, account.d, fields, "s", new AccountInfoCallback(this, account));
        }
        // With fans status 2 and no network, startup waits on a failure dialog; otherwise it
        // continues at once.
        if(FansGroupHelper.getFansStatus(this) == 2 && !isNetworkAvailable()) {
            UiUtils.showNetFailDialog(this, new StartUpdateDialogListener(this), false);
        } else {
            checkUpdateAndInit();
        }
    }

    @Override
    public void onFail(Response response, String flag) {
        if("get_fans_status".equals(flag)) {
            showFansInfoError();
        } else if ("req_get_specialinfo".equals(flag)) {
            Logger.logDebug("test", "获取信息失败");
        }
    }

    @Override
    public void onFinish(Response response, String flag) {
        if("get_fans_status".equals(flag)) {
            // A null parse shows the error dialog. Count 0 or 1 calls joinUnion when an account
            // exists and opens the main screen; 2 shows a rejection dialog with the detail text;
            // 100 opens the fans screen. 3 and any other value reach the toast after the switch.
            ItemInfo fansInfo = JsonParser.parseUnionStatus(response.getBody());
            if(fansInfo == null) {
                showFansInfoError();
            } else {
                switch (fansInfo.getCount()) {
                    case 0:
                    case 1:
                        QihooAccount account = AccountManager.getAccount(this);
                        if(account!=null){
                            UnionApi.joinUnion(account.c, account.d, AppUtils.getChannelSuffix(this), this);
                        }
                        goToMain();
                        return;
                    case 2:
                        UiUtils.showFansRejectDialog(this, new StartExitDialogListener(this), false, fansInfo.getDetail());
                        return;
                    case 3:
                        Logger.logDebug("StartActivity", "暂不处理，后面版本会加入");
                        break;
                    case 100:
                        if(!isNavigating) {
                            startActivityOrLogin(FansActivity.class);
                            finish();
                        }
                        return;
                }
                UiUtils.showToast(this, "没有得到正确的粉丝状态");
            }
        } else if("checkunion".equals(flag)) {
            // The reply is used only while fans status is still 2, and a null parse clears the
            // stored account. An end time of "1" with a start time equal to the channel suffix
            // opens the main screen. "1" with another start time shows a tip dialog. Any other end
            // time calls UnionApi.getFansStatus.
            if(FansGroupHelper.getFansStatus(this) == 2) {
                ActivityInfo info = JsonParser.parseUnionInfo(response.getBody());
                if (info == null) {
                    UiUtils.showToast(this, "获取玩家/粉丝信息失败");
                    AccountManager.clearAccount(this);
                } else {
                    String channel = AppUtils.getChannelSuffix(this);
                    if("1".equals(info.getEndTime())) {
                        if(channel.equals(info.getStartTime())) {
                            startActivity(MainActivity.createIntent(this));
                            finish();
                        } else {
                            String fanType = "公会";
                            String leaderType = "会长";
                            if (FansGroupHelper.isFan(this)) {
                                fanType = "粉丝团";
                                leaderType = "团长";
                            }
                            // Uses 粉丝团/团长 when FansGroupHelper.isFan is true and 公会/会长 otherwise.
                            // Example: content "X" for a fan gives 您是X粉丝团团长，先解散你的粉丝团才可加入.
                            UiUtils.showGhTipDialog(this, String.format("您是%s%s%s，先解散你的%s才可加入",
                                            "" + info.getContent(), fanType, leaderType, fanType),
                                    new StartLogoutDialogListener(this), false);
                        }
                    } else {
                        //转换为粉丝信息
                        QihooAccount qtemp = AccountManager.getAccount(this);
                        // The account is read again here, and its c and d are sent with the
                        // channel suffix.
                        UnionApi.getFansStatus(qtemp.c, qtemp.d, channel, this);
                    }
                }
            }
        } else if ("req_get_specialinfo".equals(flag)) {
            // A failed special-info request is only logged in onFail, so saveGameConfig runs only
            // on success.
            JsonParser.saveGameConfig(response.getBody());
        }
    }
}
