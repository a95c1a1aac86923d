/*
 * Login-dialog buttons for StartActivity. The positive button asks UnionApi for the current
 * account's fans status, the negative button closes the start screen, and any other button is
 * ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DialogButtonCallback;
import com.qihoo360.accounts.QihooAccount;

class StartLoginDialogListener implements DialogButtonCallback {
    StartLoginDialogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                QihooAccount qhAccount = AccountManager.getAccount(activity);
                String channel = AppUtils.getChannelSuffix((Context) activity);
                // The account is fetched from AccountManager on each click. Its c and d fields and
                // the channel suffix go into the request, with the activity passed alongside.
                UnionApi.getFansStatus(qhAccount.c, qhAccount.d, channel, activity);
                break;
            }

            case DialogInterface.BUTTON_NEGATIVE: {
                activity.finish();

                break;
            }
        }
    }

    final StartActivity activity;
}
