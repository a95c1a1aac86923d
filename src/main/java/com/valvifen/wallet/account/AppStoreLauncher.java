/*
 * Opens the detail page of an external app-store application. It takes that package's launch
 * intent and adds extras that select the detail screen, carry the detail URL and start type, and
 * identify the calling package.
 */
package com.valvifen.wallet.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class AppStoreLauncher {
    private static final String APPSTORE_PACKAGE = "com.qihoo.appstore";

    private static final String EXTRA_START_ACTIVITY_INDEX =
            "start_activity_index";
    private static final String EXTRA_IS_EXIT_CLOSE_APPSTORE =
            "is_exit_close_appstore";
    private static final String EXTRA_FROM_OUT_SIDE = "from_out_side";
    private static final String EXTRA_FROM_OUT_SIDE_START_TYPE =
            "from_out_side_start_type";

    public static final int START_INDEX_LIST = 1920;

    /**
     * 打开详情时传给应用商店的页面序号
     */
    public static final int START_INDEX_DETAIL = 15;

    /**
     * 打开应用商店详情
     *
     * @param ctx       Context
     * @param detailUrl 应用商店的详情地址
     * @param startType 开始类型
     */
    public static void openAppStoreDetail(Context ctx, String detailUrl,
                                          int startType) {
        // 跳转到应用商店的详情，detailUrl为空时，则不执行此跳转
        if (!TextUtils.isEmpty(detailUrl)) {
            try {
                // getLaunchIntentForPackage returns null when the store is not installed. The
                // resulting exception is swallowed by the catch, as is any failure to start, so
                // the call simply does nothing.
                Intent baseIntent = ctx.getPackageManager()
                        .getLaunchIntentForPackage(APPSTORE_PACKAGE);
                baseIntent.putExtra(EXTRA_FROM_OUT_SIDE_START_TYPE, startType);
                // NEW_TASK allows the start from a Context that is not an activity.
                baseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                baseIntent.putExtra(EXTRA_IS_EXIT_CLOSE_APPSTORE, false);
                baseIntent
                        .putExtra(EXTRA_START_ACTIVITY_INDEX, START_INDEX_DETAIL);
                baseIntent.putExtra(EXTRA_FROM_OUT_SIDE, ctx.getPackageName());
                baseIntent.putExtra("detail_url", detailUrl);
                ctx.startActivity(baseIntent);
            } catch (Exception e) {
            }
        }
    }


}
