package com.qihoo.lightqhsociaty.fans;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.lightqhsociaty.util.AppUtils;

/**
 * Fan grouping related string workers.
 */
public class FansGroupHelper {

    private static int fansStatus = -1;
    private volatile static boolean fanFlag = false;

    public static String resolveEntryText(Context context, String defaultStr) {
        refreshStatus(context);
        return fanFlag ? "粉丝团入驻" : defaultStr;
    }

    public static String resolveTypeLabel(Context context, String key, String defaultStr) {
        refreshStatus(context);
        if (fanFlag) {
            switch (key) {
                case "dongtai":
                    defaultStr = "粉丝团动态";
                    break;
                case "member":
                    defaultStr = "粉丝团成员";
                    break;
                case "gift":
                    defaultStr = "粉丝团礼包";
                    break;
                default:
                    defaultStr = "";
                    break;
            }
        }

        return defaultStr;
    }

    public static boolean isFan(Context context) {
        refreshStatus(context);
        return fanFlag;
    }

    public static int getFansStatus(Context context) {
        refreshStatus(context);
        return fansStatus;
    }

    public static String resolveQrText(Context context, String defaultStr) {
        refreshStatus(context);
		return fanFlag ? "二维码" : defaultStr;
	}

    // 粉丝团入口提示：粉丝团应用第一次进入主页时为 1，之后为 0
    public static int getTipState(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        int state = prefs.getInt("fans_tip_state", isFan(context) ? 1 : 0);
        prefs.edit().putInt("fans_tip_state", 0).apply();
        return state;
    }

    private static synchronized void refreshStatus(Context context) {
        if (fansStatus == -1) {
            fansStatus = AppUtils.getMetaDataInt(context, "is_fans");
            fanFlag = (fansStatus == 1 || fansStatus == 2);
        }
    }

}
