/*
 * Skins the main screen's views by id, binds their clicks, and owns the client download button's
 * display. handleAction runs once per known view: most cases set text and icons and attach a
 * listener, while the download case reads the stored record, settles its status and draws one of
 * four states through the static show and bind helpers, which DownloadClickListener also uses. The
 * game-name case may request extra data from the server, and onFinish applies the answer, with a
 * static counter limiting repeated requests.
 */
package com.qihoo.lightqhsociaty.role;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.data.ClientDownloadInfoDao;
import com.qihoo.lightqhsociaty.entity.ClientDownloadInfo;
import com.qihoo.lightqhsociaty.entity.FloatWindowManager;
import com.qihoo.lightqhsociaty.entity.IdRegistry;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo.lightqhsociaty.ui.listener.WebPageClickListener;
import com.qihoo.lightqhsociaty.ui.widget.ProgressWheelEx;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏角色.
 */
public class GameRoleView implements ResponseCallback, ViewActionHandler {
    /**
     * 异步请求对象.
     */
    com.d.a.a_2 requester = new com.d.a.a_2();

    /**
     * 统一处理view点击事件.
     */
    @Override
    public void handleAction(int viewId, View v, ParamSource paramSource) {
        // View ids not listed here are left untouched.
        switch (viewId) {
            case R.id.activity_gh_maincontainer_root://背景图
                v.setBackgroundResource(R.drawable.main_bg_mengsanguo);
                break;

            case R.id.activity_gh_navsign://签到 
                // 点击事件
                v.setOnClickListener(new SigninClickListener(this));
                break;

            case R.id.activity_gh_navgift://礼包 
                bindGiftButton(v);
                break;

            case R.id.activity_gh_navgame://游戏
                Context context = v.getContext();
                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_game_icon_flz, 0, 0);
                ((TextView) v).setTextColor(context.getResources().getColorStateList(R.color.color_game_flz));
                break;

            case R.id.activity_gh_member://攻略
                bindStrategyButton(v, paramSource);
                break;

            case R.id.activity_gh_hotevent://游戏论坛
                bindHotEventButton(v, paramSource);
                break;

            case R.id.activity_gh_dongtai://客户端下载
                bindDongtaiButton(v, paramSource);
                break;

            case R.id.activity_game_tabgh: // 我的游戏
                ((TextView) v).setText("我的游戏");
                break;

            case R.id.activity_game_tabgame: // 游戏名称
                Context ct = v.getContext();
                // The label shows the name stored before this call, while the preference is
                // overwritten with the current nickname when there is one; with stored "A" and
                // nickname "B" the view shows "A" and the next bind shows "B". An empty store is
                // first filled from the nickname.
                try {
                    // 设置游戏用户名称
                    String clientName = AppUtils.getCommPref(ct, "client_name");
                    //首次使用
                    if (clientName == null || clientName.trim().length() == 0) {
                        //使用游戏昵称
                        clientName = FloatWindowManager.getInstance().getNickName();
                        AppUtils.saveCommPref(ct, "client_name", clientName);
                    }
                    //更新游戏昵称
                    String nickName = FloatWindowManager.getInstance().getNickName();
                    if (nickName != null && nickName.trim().length() > 0) {
                        AppUtils.saveCommPref(ct, "client_name", nickName);
                    }
                    ((TextView) v).setText(clientName);
                } catch (InvalidParamException e) {
                    // On InvalidParamException the shared counter drops and a special-info request
                    // carrying the view and flag is sent, whose answer reaches onFinish. Starting
                    // at 6, requests go out at counts 5 down to 0; the failure reaching -1 resets
                    // it to 5 and sends nothing.
                    retryCount--;
                    if (retryCount < 0) {
                        retryCount = 5;
                        break;
                    }
                    String unionId = AppUtils.getChannelSuffix(ct);
                    Map param1 = new HashMap();
                    param1.put("view", v);
                    param1.put("flag", "get_game_name");
                    UnionApi.getSpecialInfo(unionId, this, param1);
                }

                break;

            case R.id.activity_gh_fuli: //福利
                bindFuliButton(v, paramSource);
                break;
        }
    }


    /**
     * Static, so one retry budget is shared by every instance and by both handleAction and
     * onFinish.
     */
    private static int retryCount = 6;

    /**
     * 刷新角色显示.
     */
    @Override
    public void onFinish(Response r, String tag) {
        // Only the special-info answer is handled; its body is stored as game config before the
        // nickname is read.
        switch (tag) {
            case "req_get_specialinfo":
                //获取数据
                JsonParser.saveGameConfig(r.getBody());
                FloatWindowManager fm = FloatWindowManager.getInstance();
                if (fm.isOffline()) {
                    View dongtaiView = null;
                    try {
                        //更新界面属性
                        String gameName = fm.getNickName();
                        // The target view comes from the response extras; the requests sent here
                        // place it under "view".
                        dongtaiView = (View) r.getExtras().get("view");
                        if (dongtaiView != null) {
                            ((TextView) dongtaiView).setText(gameName);
                            //保存到首选项
                            AppUtils.saveCommPref(dongtaiView.getContext(), "client_name", gameName);
                        }
                    } catch (InvalidParamException e) {
                        e.printStackTrace();
                        // A failed read sends another request under the same retry rule as
                        // handleAction, but only when a view was found.
                        if (dongtaiView != null) {
                            retryCount--;
                            if (retryCount < 0) {
                                retryCount = 5;
                                break;
                            }
                            String unionId = AppUtils.getChannelSuffix(dongtaiView.getContext());
                            Map param1 = new HashMap();
                            param1.put("view", dongtaiView);
                            param1.put("flag", "get_game_name");
                            UnionApi.getSpecialInfo(unionId, this, param1);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Failed requests are ignored, so the label keeps its current text.
     */
    @Override
    public void onFail(Response r, String tag) {

    }

    /**
     * 绑定礼包按钮
     * @param v
     * 	礼包按钮
     */
    private void bindGiftButton(View v) {
        TextView tv = (TextView) v;
        tv.setText("抢礼包");
        // The shop page URL is filled with the channel suffix.
        String unionId = AppUtils.getChannelSuffix(tv.getContext());
        // 点击事件
        v.setOnClickListener(new WebPageClickListener("", String.format(String.format("http://shop.example/unionshop/index?union_id=%s", unionId)), "抢礼包",
                null, true));
    }

    /**
     * 绑定客户端下载按钮
     */
    private void bindDongtaiButton(View v, ParamSource paramSource) {
        Context context = v.getContext();
        TextView tv = (TextView) v.findViewById(R.id.activity_gh_dongtai_txt);
        ProgressWheelEx pw = (ProgressWheelEx) v.findViewById(R.id.activity_gh_dongtai_pw);
        // Posted so the wheel is resized after layout, when the text view's width is known.
        tv.post(new ResizeRunnable(this, tv, pw));
        // The channel suffix keys both the download record and the click listener.
        String clientUrl = AppUtils.getChannelSuffix(context);//渠道号
        ClientDownloadInfo cdi = ClientDownloadInfoDao.loadLatestDownloadInfo(clientUrl);

        FloatWindowManager fm = FloatWindowManager.getInstance();
        // 无下载记录时按配置初始化
        if (cdi == null) {
            // With no record and isOffline() true, one is created at status 1 from the manager's
            // values (package from getUserId, URL and file name from getAccountName) and saved;
            // any exception leaves the record null.
            try {
                if (fm.isOffline()) {
                    Logger.logDebug("test", "初始化specialInfo");
                    cdi = new ClientDownloadInfo();
                    cdi.setProgress(0);
                    cdi.setPkgName(fm.getUserId());
                    cdi.setUnionId(AppUtils.getChannelSuffix(context));
                    cdi.setStatus(1);
                    cdi.setUrl(fm.getAccountName());
                    String fileAbsolutePath = AppUtils.resolveApkFileName(AppConfig.ensureAppDir(AppConfig.clientDir, context), fm.getAccountName());
                    cdi.setFilePath(fileAbsolutePath);
                    ClientDownloadInfoDao.saveDownloadInfo(cdi);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cdi != null) {
            // A valid archive or a registered package forces status 4 and progress 100 before the
            // display state is chosen; appending "" passes a null path as the text "null".
            boolean valid = AppUtils.isArchiveValid(context, cdi.getFilePath() + "");
            //存在就完成
            if (valid || IdRegistry.getInstance().contains(cdi.getPkgName())) {
                cdi.setStatus(4);
                cdi.setProgress(100);
                ClientDownloadInfoDao.saveDownloadInfo(cdi);
            }
        }

        //刷新状态
        //完成状态
        if (cdi != null && (cdi.getStatus() == 4 || IdRegistry.getInstance().contains(cdi.getPkgName()))) {
            bindClientState(context, tv, pw, cdi);
            Logger.logDebug("test", "设置为完成状态");
        }
        //未下载状态
        else if (cdi == null || cdi.getStatus() == 1) {
            // A missing record or status 1 shows the plain download button; statuses outside 1 to
            // 4 leave the view as laid out.
            showDownloadButton(tv, pw);
            Logger.logDebug("test", "设置为未下载状态");
        }
        //暂停状态
        else if (cdi.getStatus() == 3) {
            showPaused(tv, pw, cdi);
        }
        //下载中
        else if (cdi.getStatus() == 2) {
            showDownloading(tv, pw, cdi);
        }
        Logger.logDebug("test", "actiondownClient.....");
        // The listener is attached in every state, keyed by the same channel suffix.
        v.setOnClickListener(new DownloadClickListener(this, clientUrl, paramSource, context, tv, pw));
    }

    /**
     * 显示正在下载状态
     */
    public static void showDownloading(TextView tv, ProgressWheelEx pw, ClientDownloadInfo cdi) {
        tv.setText("下载中");
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_client_downing, 0, 0);
        pw.setDvertical(-7);
        pw.setVisibility(View.VISIBLE);
        // Progress is a percentage: the label floors it and the wheel maps it to degrees, so 37.5
        // shows "37%" and 135 degrees.
        double progress = cdi.getProgress();
        pw.setText((int) Math.floor(1 * progress) + "%");
        int degree = ((int) Math.floor(progress * 360 / 100));
        pw.setProgress(degree);
    }

    /**
     * 显示暂停状态
     *
     * @param tv
     *            状态文字
     */
    public static void showPaused(TextView tv, ProgressWheelEx pw, ClientDownloadInfo cdi) {
        tv.setText("暂停");
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_client_pause, 0, 0);
        pw.setVisibility(View.VISIBLE);
        double progress = cdi.getProgress();
        pw.setDvertical(-7);
        pw.setText((int) Math.floor(1 * progress) + "%");
        // Same percent-to-degree mapping as showDownloading, only with the pause icon.
        int degree = ((int) Math.floor(progress * 360 / 100));
        pw.setProgress(degree);
    }

    /**
     * 显示下载按钮.
     *
     * @param tv
     *            下载按钮
     */
    public static void showDownloadButton(TextView tv, ProgressWheelEx pw) {
        tv.setText("客户端");
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_client_down, 0, 0);
        // INVISIBLE, not GONE, so the wheel keeps its space in the layout.
        pw.setVisibility(View.INVISIBLE);
        pw.setDvertical(-7);
    }

    /**
     * 绑定游戏论坛按钮.
     *
     * @param v
     *            论坛
     * @param paramSource
     *            参数
     */
    private void bindHotEventButton(View v, ParamSource paramSource) {
        v.setClickable(true);
        TextView tv = (TextView) v.findViewById(R.id.activity_gh_hotevent_txt);
        tv.setText("游戏论坛");
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.youxiluntuan, 0, 0, 0);
        v.setOnClickListener(new WebPageClickListener("gamebbs", paramSource, "游戏论坛", null, true));
    }

    /**
     * 绑定攻略按钮.
     *
     * @param v
     *            攻略
     * @param paramSource
     *            参数.
     */
    private void bindStrategyButton(View v, ParamSource paramSource) {
        TextView tv = (TextView) v;
        tv.setText("攻略");
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_gonglue, 0, 0);
        // 点击事件
        v.setOnClickListener(new WebPageClickListener("", paramSource, "攻略", null, false));
    }


    /**
     * 绑定福利按钮.
     * @param v 福利
     * @param paramSource  参数
     */
    private void bindFuliButton(View v, ParamSource paramSource) {
        Context context = v.getContext();
        TextView tv = (TextView) v.findViewById(R.id.activity_gh_fuli_txt);
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.youxidating, 0, 0, 0);
        // The listener needs an "activity" entry in the parameters when the companion package is
        // not registered.
        v.setOnClickListener(new GameUnionClickListener(this, context, paramSource));
    }

    /**
     * 绑定客户端状态
     */
    public static void bindClientState(Context context, TextView tv, ProgressWheelEx pw,
                                       ClientDownloadInfo cdi) {
        //如何判定是否完成状态
        boolean isDownloadValid = false;
        //存在就完成
        String ptn = cdi.getPkgName();
        // A registered package counts as complete; otherwise the saved archive must pass
        // isArchiveValid.
        if (IdRegistry.getInstance().contains(ptn + "")) {
            isDownloadValid = true;
        } else {
            //否则检查安装包是否有效
            String fp = cdi.getFilePath();
            isDownloadValid = AppUtils.isArchiveValid(context, fp + "");
        }
        //sd卡可用
        if (AppUtils.isSdCardMounted()) {
            // With the SD card mounted, an invalid download resets the status to 1 in memory only,
            // not saved here, and shows the download button; without the card only a toast appears
            // and the status is kept.
            if (!isDownloadValid) {
                //重置为未下载
                cdi.setStatus(1);
                showDownloadButton(tv, pw);
            }
        } else {
            UiUtils.showToast(context, "sd卡不可用");
        }

        // A valid download draws the open state: a full 360-degree wheel labelled "100%" with no
        // vertical offset.
        if (isDownloadValid) {
            pw.setVisibility(View.VISIBLE);
            tv.setText("开启");
            tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_client_start, 0, 0);
            pw.setDvertical(0);
            pw.setText("100%");
            pw.setProgress(360);
        }
    }

}
