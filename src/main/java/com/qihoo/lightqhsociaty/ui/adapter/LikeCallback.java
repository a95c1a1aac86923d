/*
 * Handles the server reply to a like that FriendCircleItem.onClick has already shown as done. A
 * failed request or a nonzero errno shows a toast and clears is_laud. Success adds a name taken
 * from the account to the post's approves, and both the error and success branches refresh the
 * adapter so the row is bound again.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.text.TextUtils;

import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.IndexedLabel2;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

class LikeCallback implements ResponseCallback{
    final FriendCircleItem owner;
    final FriendNewInfo info;
    final QihooAccount account;

    LikeCallback(FriendCircleItem owner,FriendNewInfo info,QihooAccount account){
        this.owner=owner;
        this.info=info;
        this.account=account;
    }

    @Override
    public void onFail(Response response, String errorMsg) {
        String errMsg="";
        if(response!=null) {
            errMsg=response.getErrorMessage();
        }
        UiUtils.showToast(owner.adapter.activity, errMsg);
        info.setIs_laud(false);
    }

    @Override
    public void onFinish(Response response, String content) {
        IndexedLabel2 indexedLabel = JsonParser.parseErrnoMessage(response.getBody());
        if(indexedLabel.index!=0)
        {
            UiUtils.showToast(owner.adapter.activity, "点赞失败:"+indexedLabel.label);
            info.setIs_laud(false);
            // The refresh rebinds the row, and bindData restores the like icon and listener from
            // the cleared flag.
            owner.adapter.notifyDataSetChanged();
        }
        else
        {
            // Uses account.c() and falls back to account.b() when that is empty.
            String name = account.c();
            if (TextUtils.isEmpty(name)) {
                name = account.b();
            }
            info.getApproves().add(name);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
