/*
 * Builds the parameter map for a game link from the FloatWindowManager singleton: "url" comes from
 * getAccountName and "pkgName" from getUserId. If either getter throws InvalidParamException, the
 * map is dropped and null is returned after a toast chosen by the offline flag.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.role.InvalidParamException;
import com.qihoo.lightqhsociaty.role.ParamSource;
import com.qihoo.lightqhsociaty.entity.FloatWindowManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

class GameUrlParamsProvider implements ParamSource {
    final MainActivity activity;

    GameUrlParamsProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map getParams() {
        HashMap params = null;

        try {
            FloatWindowManager manager = FloatWindowManager.getInstance();
            String url = manager.getAccountName();
            String pkgName = manager.getUserId();
            params = new HashMap();
            params.put("url", url);
            params.put("pkgName", pkgName);
        } catch (InvalidParamException e) {
            e.printStackTrace();
            // When offline, the toast says the client is not yet open for download. Otherwise a
            // network-error toast is shown, and the special info is requested again for this
            // channel with no callback.
            if (FloatWindowManager.getInstance().isOffline()) {
                UiUtils.showToast(this.activity.getHostContext(), "客户端暂未开放下载");
            } else {
                UiUtils.showToast(this.activity.getHostContext(), "网络不佳,请检查网络后重试");
                String channel = AppUtils.getChannelSuffix(this.activity.getApplicationContext());
                UnionApi.getSpecialInfo(channel, this.activity, null);
            }

            return null;
        }

        return params;
    }
}
