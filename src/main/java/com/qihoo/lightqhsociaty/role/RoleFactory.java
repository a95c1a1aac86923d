/*
 * Chooses the app's view handler from the integer "is_fans" manifest meta-data, read once and
 * cached in a static field.
 */
package com.qihoo.lightqhsociaty.role;

import android.content.Context;

import com.qihoo.lightqhsociaty.util.AppUtils;

/**
 * 工厂角色.
 */
public class RoleFactory {

    /**
     * 返回角色处理器.
     *
     * @param context 上下文
     * @return 处理器
     */
    public static ViewActionHandler getRoleHandler(Context context) {
        return selectRoleHandler(context);
    }

    private static int fansRole;
    static {
        fansRole = -1;
    }
    private static Object lock = new Object();

    /**
     * 根据原始类型选择角色.
     *
     * @param context
     *            上下文.
     * @return 角色.
     */
    private static ViewActionHandler selectRoleHandler(Context context) {
        // Double-checked read: the first caller to see -1 loads the value under the lock. A value
        // of 3 gives a new GameRoleView and any other a DefaultActionHandler; a fresh handler is
        // built on every call.
        if(fansRole == -1) {
            synchronized (lock) {
                if(fansRole == -1) {
                    fansRole = AppUtils.getMetaDataInt(context, "is_fans");
                }
            }
        }
        ViewActionHandler cr = null;
        switch (fansRole) {
            case 3:
                cr = new GameRoleView();
                break;
            default:
                cr = new DefaultActionHandler();
        }

        return cr;
    }

}
