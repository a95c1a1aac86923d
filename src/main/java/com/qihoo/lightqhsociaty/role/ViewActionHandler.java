package com.qihoo.lightqhsociaty.role;

import android.view.View;

/**
 * 角色处理器.
 */
public interface ViewActionHandler {

    /**
     * 处理点击事件.
     *
     * @param viewId       响应点击View的Id
     * @param target       响应原始的View.
     * @param paramSource 参数来源.
     */
    public void handleAction(int viewId, View target,
                             ParamSource paramSource);

}
