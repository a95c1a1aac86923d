/*
 * Handles the server reply to a delete request sent from DeleteDialogListener. A failed request or
 * a nonzero errno in the body only shows a toast. A zero errno removes the post from the adapter's
 * list and its id map, deletes it from local storage through FriendNewInfoDao, and refreshes the
 * list.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import java.util.List;

import com.qihoo.lightqhsociaty.data.FriendNewInfoDao;
import com.qihoo.lightqhsociaty.entity.IndexedText2;
import com.qihoo.lightqhsociaty.task.ListenerRegistry;
import com.qihoo.lightqhsociaty.task.ResultListener;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.UiUtils;

class DeleteCallback implements ResponseCallback{
    final DeleteDialogListener dialogListener;

    DeleteCallback(DeleteDialogListener l){
        dialogListener=l;
    }

    @Override
    public void onFail(Response response, String errorMsg) {
        // Stays empty when no Response is passed, so the toast then shows only the prefix.
        String errMsg="";
        if(response!=null) {
            errMsg=response.getErrorMessage();
        }
        UiUtils.showToast(dialogListener.owner.adapter.activity, "删除失败:"+errMsg);
    }

    @Override
    public void onFinish(Response response, String content) {
        IndexedText2 indexedText = JsonParser.parseErrnoStatus(response.getBody());
        if(indexedText.index!=0)
        {
            UiUtils.showToast(dialogListener.owner.adapter.activity, "删除失败:" + indexedText.text);
        }
        else
        {
            // Registered ResultListeners hear the deleted id only when the current activity's
            // class name is in activityClasses; the removal below runs either way.
            if(dialogListener.owner.adapter.activityClasses.contains(dialogListener.owner.adapter.activity.getClass().getName()))
            {
                for(ResultListener l:(List<ResultListener>)ListenerRegistry.getInstance().getListeners())
                {
                    l.onResult(""+dialogListener.info.getMessageId());
                }
            }
            dialogListener.owner.adapter.items.remove(dialogListener.info);
            // infoById and the DAO take the message id as a string, hence the ""+ conversion.
            dialogListener.owner.adapter.infoById.remove(""+dialogListener.info.getMessageId());
            FriendNewInfoDao.deleteFriendNewsById(""+dialogListener.info.getMessageId());
            dialogListener.owner.adapter.notifyDataSetChanged();
        }
    }
}
