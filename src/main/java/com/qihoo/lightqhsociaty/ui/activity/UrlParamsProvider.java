/*
 * Builds a parameter map with "url" taken from FloatWindowManager.getToken. Unlike the game and
 * strategy providers, it has no offline branch. Any InvalidParamException shows the network-error
 * toast, requests the channel's special info again with no callback, and returns null.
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

class UrlParamsProvider implements ParamSource {
    final MainActivity activity;

    UrlParamsProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map getParams() {
        HashMap params = null;

        try {
            FloatWindowManager manager = FloatWindowManager.getInstance();
            // A new map is built on each call, and it is returned only when the getter did not
            // throw.
            String url = manager.getToken();
            params = new HashMap();
            params.put("url", url);
        } catch (InvalidParamException e) {
            e.printStackTrace();
            UiUtils.showToast(this.activity.getHostContext(), "网络不佳,请检查网络后重试");
            String channel = AppUtils.getChannelSuffix(this.activity.getApplicationContext());
            UnionApi.getSpecialInfo(channel, this.activity, null);
            return null;
        }

        return params;
    }
}
