/*
 * Click handler that opens a fixed companion app when its package is registered, and otherwise
 * shows a download dialog for it.
 */
package com.qihoo.lightqhsociaty.role;

import android.content.Context;
import android.view.View;

import com.qihoo.lightqhsociaty.entity.IdRegistry;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;

class GameUnionClickListener implements View.OnClickListener {

    final GameRoleView owner;
    final Context context;
    final ParamSource params;

    GameUnionClickListener(GameRoleView owner, Context ct,
                           ParamSource paramSource) {
        this.owner = owner;

        this.context = ct;
        this.params = paramSource;
    }

    @Override
    public void onClick(View v) {
        IdRegistry ir = IdRegistry.getInstance();
        //已安装则直接启动
        if (ir.contains("com.qihoo.gameunion")) {
            AppUtils.launchApp(context, "com.qihoo.gameunion");
        } else {
            // The parameter map must hold a MainActivity under "activity"; any other type fails
            // the cast.
            MainActivity pa = (MainActivity) params.getParams().get("activity");
            UiUtils.showDatingDownloadDialog(pa);
        }
    }

}
