/*
 * Changes the account password. submit checks the three fields and calls
 * UcAccountRequests.changePassword with this activity as the listener. The listener's a callback
 * shows the error message as a toast, and its b callback stores the returned values into the
 * account and closes the screen.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UcAccountRequests;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

/**
 * 修改密码页面
 */
public class PassChangeActivity extends BaseAnnouncementActivity implements com.qihoo360.accounts.a.a.a.e {

    private CustomTitle titleBar;
    private EditText oldPassEdit;
    private EditText newPassEdit;
    private EditText confirmPassEdit;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, PassChangeActivity.class);
        return intent;

    }

    private void initViews() {
        oldPassEdit = (EditText) findViewById(R.id.activity_passchange_oldpass);
        newPassEdit = (EditText) findViewById(R.id.activity_passchange_newpass);
        confirmPassEdit = (EditText) findViewById(R.id.activity_passchange_newpassagain);
        titleBar = (CustomTitle) findViewById(R.id.activity_passchange_title);
        titleBar.setTitleValue("修改密码");
        titleBar.showLeftButton();
        titleBar.setLeftButtonClick(new BackClickListener(this));
    }

    @Override
    public void a(int reqID, int statusCode, String msg) {
        UiUtils.showToast(this, "error:" + msg);
    }

    @Override
    public void b(String retDetail, String jsonStr) {
        QihooAccount account = AccountManager.getAccount(this);
        account.c = retDetail;
        account.d = jsonStr;
        AccountManager.saveAccount(this, account);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passchange);
        initViews();
    }

    /**
     * Rejects a new password that is blank after trimming or that differs from the confirmation,
     * then one equal to the old password, and only then sends the request. For example "   " fails
     * the first check, while "abc" with an old password of "abc" fails the second.
     */
    public void submit(View view) {
        String oldPass = oldPassEdit.getText().toString();
        String newPass = newPassEdit.getText().toString();
        String rePass = confirmPassEdit.getText().toString();
        if (newPass.trim().length() == 0 || !newPass.equals(rePass)) {
            UiUtils.showToast(this, "请输入正确的新密码");
        } else if (newPass.equals(oldPass)) {
            UiUtils.showToast(this, "新密码不能和原密码相同");
        } else {
            UcAccountRequests.changePassword(this, AccountManager.getAccount(this).a(), oldPass, newPass, this);
        }
    }
}
