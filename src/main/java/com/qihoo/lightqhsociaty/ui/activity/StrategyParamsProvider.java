/*
 * Builds the strategy link's parameter map, with "url" taken from
 * FloatWindowManager.getRefreshToken. If that call throws InvalidParamException, null is returned
 * after a toast chosen by the offline flag.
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

class StrategyParamsProvider implements ParamSource {
    final MainActivity activity;

    StrategyParamsProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map getParams() {
        HashMap params = null;

        try {
            FloatWindowManager manager = FloatWindowManager.getInstance();
            String url = manager.getRefreshToken();
            params = new HashMap();
            params.put("url", url);
        } catch (InvalidParamException e) {
            e.printStackTrace();
            // When offline, the toast says there is no strategy. Otherwise the channel's special
            // info is requested again with no callback, and only then is the network-error toast
            // shown, the reverse of the game link's order.
            if (FloatWindowManager.getInstance().isOffline()) {
                UiUtils.showToast(this.activity.getHostContext(), "暂无攻略");
            } else {
                String channel = AppUtils.getChannelSuffix(this.activity.getApplicationContext());
                UnionApi.getSpecialInfo(channel, this.activity, null);
                UiUtils.showToast(this.activity.getHostContext(), "网络不佳,请检查网络后重试");
            }

            return null;
        }

        return params;
    }
}
