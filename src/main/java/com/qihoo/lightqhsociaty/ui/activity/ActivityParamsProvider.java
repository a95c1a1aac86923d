/*
 * Supplies a parameter map holding only the owning MainActivity under the key "activity". A new
 * map is built on each getParams call.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.role.ParamSource;

import java.util.HashMap;
import java.util.Map;

class ActivityParamsProvider implements ParamSource {
    final MainActivity activity;

    ActivityParamsProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map getParams() {
        HashMap params = new HashMap();
        params.put("activity", this.activity);
        return params;
    }
}
