/*
 * Dispatches clicks from the main popup menu to five actions: QR code, union admin web page,
 * password change, profile edit and logout. The popup is dismissed after every click. Only logout
 * changes shared state. It tears down the session in a fixed sequence (statistics user id, stored
 * account, cached friend news, socket connection, push service) and then opens the login screen.
 */
package com.qihoo.lightqhsociaty.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.data.FriendNewInfoDao;
import com.qihoo.lightqhsociaty.socket.PushMsgService;
import com.qihoo.lightqhsociaty.socket.SocketConnection;
import com.qihoo.lightqhsociaty.socket.SocketManager;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.ui.activity.ModifyPersonActivity;
import com.qihoo.lightqhsociaty.ui.activity.PassChangeActivity;
import com.qihoo.lightqhsociaty.ui.activity.QRcodeActivity;
import com.qihoo.lightqhsociaty.ui.activity.WebPageActivity;
import com.qihoo.sdk.report.QHStatAgent;

public class MenuActionListener implements View.OnClickListener{

    private Context context;

    private PopupWindow popupWindow;

    public MenuActionListener(Context context,PopupWindow popupwindow){
        this.context = context;
        this.popupWindow = popupwindow;
    }

    private void logout() {
        // 清除统计SDK的用户标识
        QHStatAgent.setUserId(context.getApplicationContext(), null);
        // 退出登录
        AccountManager.clearAccount(context);
        // 删除好友动态数据
        FriendNewInfoDao.deleteAllFriendNews();
        // 关闭长链接
        SocketConnection.getInstance().close();
        // Both the shared connection and SocketManager are shut down, so neither is left running
        // after logout.
        SocketManager.exit();
        // 关闭服务
        Intent open = new Intent(context, PushMsgService.class);
        // The push service is stopped with an explicit Intent naming PushMsgService.
        context.stopService(open);
        // 跳转到登录页面
        Intent loginIntent = UCActivity.newPlainIntent(context);
        // The login screen is started only after all teardown steps have run.
        context.startActivity(loginIntent);
    }

    private void openAdminPage() {
        // The admin page always opens at one fixed address, with a fixed title.
        Intent intent = WebPageActivity.createIntent(context, "http://portal.example/admin", "公会管理");
        context.startActivity(intent);
    }

    private void openPassChange() {
        Intent intent = PassChangeActivity.newIntent(context);
        context.startActivity(intent);
    }

    private void openModifyPerson(){
        Intent intent = ModifyPersonActivity.newIntent(context);
        context.startActivity(intent);
    }

    private void openQrCode() {
        Intent intent = QRcodeActivity.newIntent(context);
        context.startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_erweima:
                openQrCode();
                break;
            case R.id.menu_ghmanage:
                openAdminPage();
                break;
            case R.id.menu_accountpass:
                openPassChange();
                break;
            case R.id.menu_exit:
                logout();
                break;
            case R.id.menu_usermanage:
                openModifyPerson();
                break;
        }
        // The popup given to the constructor must not be null, because it is dismissed after every
        // click, including ids that no case matched.
        popupWindow.dismiss();
    }
}
