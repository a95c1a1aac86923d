/*
 * Handles the confirm dialog that UCActivity shows to a user who already belongs to another group.
 * Positive sends joinUnion for groupName with the saved account's c and d, and the reply goes to
 * the activity as ResponseCallback. Negative clears the saved account and closes both dialog and
 * activity.
 */
package com.qihoo.lightqhsociaty.uc;

import android.content.DialogInterface;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.role.GameRoleView;
import com.qihoo.lightqhsociaty.role.RoleFactory;
import com.qihoo.lightqhsociaty.util.DialogButtonCallback;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo360.accounts.QihooAccount;

class JoinGroupDialogListener implements DialogButtonCallback {
	final UCActivity activity;
	final String groupName;

	JoinGroupDialogListener(UCActivity activity, String groupName) {
		this.activity = activity;
		this.groupName = groupName;
	}

	@Override
	public void onButtonClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// Both branches send the same joinUnion. Only the else branch, for users who are
			// neither fans nor GameRoleView, also dismisses the dialog and finishes; otherwise the
			// activity stays open.
			if(FansGroupHelper.isFan(activity) || RoleFactory.getRoleHandler(activity.getApplicationContext()) instanceof GameRoleView ){
				QihooAccount account = AccountManager
						.getAccount(activity);
				UnionApi.joinUnion(account.c, account.d, groupName,
						activity);
			}else{
				Logger.logDebug("test", "当前有其他公会。。。。。。");
				QihooAccount account = AccountManager
						.getAccount(activity);
				UnionApi.joinUnion(account.c, account.d, groupName,
						activity);
				dialog.dismiss();
				activity.finish();
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			// No request goes out on negative, only the local account clear.
			AccountManager.clearAccount(activity);
			dialog.dismiss();
			activity.finish();
			break;
		}
	}
}
