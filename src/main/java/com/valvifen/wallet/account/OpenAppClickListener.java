/*
 * Opens the helper target named by helperHref in the index screen's account info. An href that
 * starts with the checked package prefix is used as an Intent action and started directly; any
 * other value goes to the app-store launcher. Every exception or error, including a null account
 * info or href, is caught and ignored, so the click then does nothing.
 */
package com.valvifen.wallet.account;

import android.content.Intent;
import android.view.View;

import com.garvotor.framework.ui.BaseClickListener;

class OpenAppClickListener extends BaseClickListener {
    final AccountInfoListener host;

    OpenAppClickListener(AccountInfoListener accountinfolistener)
    {
        host = accountinfolistener;
    }

    @Override
    public void onViewClick(View view)
    {
        try
        {
            if(host.indexActivity.accountInfo.helperHref.startsWith("com.qihoo.appstore"))
            {
                Intent intent = new Intent(host.indexActivity.accountInfo.helperHref);
                host.indexActivity.startActivity(intent);
            } else
            {
				AppStoreLauncher.openAppStoreDetail(host.indexActivity, host.indexActivity.accountInfo.helperHref, 1920);
            }
        }
        catch(Exception exception) { }
        catch(Error error) { }
    }
}
