/*
 * Looks up activities for an intent through the PackageManager and, when asked, points the intent
 * at the first match from a given package.
 */
package com.qihoo360.accounts.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

public class ResolveUtils {

    /**
     * Any throwable from the query is swallowed and null is returned, so callers must treat null
     * as no match; defaultOnly selects MATCH_DEFAULT_ONLY, otherwise flags are 0.
     */
    public static final List queryActivities(Context context, Intent intent, boolean defaultOnly) {
        List list = null;
        try {
            list = context.getPackageManager().queryIntentActivities(intent, defaultOnly ? PackageManager.MATCH_DEFAULT_ONLY : 0);
        } catch (Throwable e) {
            // 查询失败时返回 null
        }
        return list;
    }

    public static final boolean resolveComponent(Context context, Intent intent, boolean defaultOnly, boolean setComponent, String packageName) {

        List list = queryActivities(context, intent, defaultOnly);
        // The result is true whenever any activity matches, even if none belongs to packageName;
        // in that case the intent is left unchanged.
        boolean resolved = (list != null && list.size() > 0);
        if (resolved && setComponent) {

            for (Object item : list) {
                ResolveInfo info = (ResolveInfo) item;
                if (info.activityInfo == null) {
                    continue;
                }
                String resolvePackageName = info.activityInfo.packageName;
                String className = info.activityInfo.name;

                // The first match from packageName wins and later ones are ignored; a null
                // packageName never matches, since equals is called on the resolved name.
                if (!TextUtils.isEmpty(resolvePackageName) && !TextUtils.isEmpty(className) && resolvePackageName.equals(packageName)) {
                    ComponentName component = new ComponentName(resolvePackageName, className);
                    intent.setComponent(component);
                    return resolved;
                }
            }
        }
        return resolved;
    }
}
