/*
 * Drops one friend from WJXActivity2's list when a result arrives. The result string is the key
 * into the adapter's info map, and the matching item leaves both the item list and the map before
 * a refresh is posted.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.task.ResultListener;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;

import java.util.Map;

class FriendRemovedListener implements ResultListener {
    FriendRemovedListener(WJXActivity2 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(String param) {
        // A missing adapter, an empty list, a missing map or an unknown key each ends the call
        // with no change.
        if (activity.adapter == null || activity.adapter.getCount() == 0) {
            return;
        }
        
        Map<String, FriendNewInfo> marker = activity.adapter.getInfoMap();
        if (marker == null) {
            return;
        }
        
        FriendNewInfo newInfo = marker.get(param);
        if (newInfo == null) {
            return;
        }
        
        activity.adapter.getItems().remove(newInfo);
        marker.remove(param);
        
        activity.handler.post(new FriendListRefreshRunnable(this));
    }

    final WJXActivity2 activity;
}
