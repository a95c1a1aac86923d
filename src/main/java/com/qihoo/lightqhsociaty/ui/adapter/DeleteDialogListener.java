/*
 * Reacts to the buttons of the delete confirmation dialog for one post. The negative button only
 * closes the dialog. The positive button looks up the signed-in account, sends
 * UnionApi.deleteShare with a DeleteCallback bound to this listener, and then closes the dialog.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.DialogInterface;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.DialogButtonCallback;
import com.qihoo360.accounts.QihooAccount;

class DeleteDialogListener implements DialogButtonCallback {
    final FriendCircleItem owner;
    final FriendNewInfo info;

    DeleteDialogListener(FriendCircleItem owner, FriendNewInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onButtonClick(DialogInterface dialog, int which) {
        switch (which)
        {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                QihooAccount account = AccountManager.getAccount(owner.adapter.activity);
                // With no account nothing is sent; the dialog is closed and the switch ends.
                if (account == null) {
                    dialog.dismiss();
                    break;
                }
                // Stays null unless account.b equals the union's user id; in that case the post's
                // mQid is passed to deleteShare as the last argument.
                String tempSendId=null;
                if (account != null&&account.b.equals(""+UnionInfo.getInstance().getUserId())) {
                    tempSendId=info.getmQid();
                }
                UnionApi.deleteShare(info.getMessageId(), account.c, account.d, new DeleteCallback(this),tempSendId);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
