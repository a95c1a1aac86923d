/*
 * Lets the signed-in user edit their avatar, nickname and sex. onCreate fills the views from the
 * stored account, wires the clicks and requests the custom profile info through a ProfileCallback.
 * An avatar click opens a popup, and a cropped photo is decoded and uploaded, while the sex label
 * is picked from a two-item dialog. saveProfile flags only the fields that differ before starting
 * ProfileUpdater, and leaving by the title button or the back key first starts a sync thread.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.profile.AvatarUploader;
import com.qihoo.lightqhsociaty.profile.ProfileUpdater;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.uc.UcAccountRequests;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;
import org.hybridsquad.android.library.CropParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileNotFoundException;

/**
 * 修改个人信息页面
 */
public class ModifyPersonActivity extends BaseAnnouncementActivity implements View.OnClickListener {

    private CustomTitle titleBar;
    private CircleImageView avatarView;
    private EditText nickEdit;
    TextView sexView;

    /**
     * 100 lies outside the 1 and 2 that saveProfile computes, so while it stays 100 any chosen sex
     * counts as changed.
     */
    int initialSex = 100; //初始性别
    int sex = 2; //默认性别
    private String originalNick = "";

    CropParams cropHelper = new CropParams();
    AvatarUploader avatarUploader = new AvatarUploader();

    /**
     * Returns the plain login intent when no account is stored, so callers always get an intent to
     * start.
     */
    public static Intent newIntent(Context context) {
        Intent intent = null;
        QihooAccount account = AccountManager.getAccount(context);
        if (account == null) {
            intent = UCActivity.newPlainIntent(context);
        } else {
            intent = new Intent(context, ModifyPersonActivity.class);
            //FLAG_ACTIVITY_CLEAR_TOP意味着：如果指定intent堆栈内存在这个activity，那么在当前activity之上的activity都要被清理掉
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    private void showPopup(View attachToView) {
        UiUtils.showAvatarPopup(this, attachToView, null);
    }

    private void bindListeners() {
        avatarView.setOnClickListener(this);
        sexView.setOnClickListener(this);

    }

    /**
     * Needs a stored account; its b, c and d fields go to getUserCustomInfo, and ProfileCallback
     * handles the reply.
     */
    private void refreshProfile() {
        final QihooAccount account = AccountManager.getAccount(this);
        final ProfileCallback callback = new ProfileCallback(this);
        UcAccountRequests.getUserCustomInfo(this, account.b, account.c, account.d, callback);
    }

    private void initViews() {
        titleBar = (CustomTitle) findViewById(R.id.activity_modifyperson_title);
        titleBar.setTitleValue("修改个人信息");
        titleBar.showLeftButton();
        titleBar.hiddenRightButton();
        titleBar.setLeftButtonClick(this);

        avatarView = (CircleImageView) findViewById(R.id.activity_modifyperson_avator);

        QihooAccount account = AccountManager.getAccount(this);
        ImageLoader.getInstance().displayImage(account.d(),avatarView);

        nickEdit = (EditText) findViewById(R.id.activity_modifyperson_nick);
        // originalNick keeps the account's c() value even when it is empty; the field falls back
        // to b() only for display.
        String displayNick = originalNick = account.c();
        if (TextUtils.isEmpty(displayNick)) {
            displayNick = account.b();
        }
        nickEdit.setText(displayNick);

        sexView = (TextView) findViewById(R.id.activity_modifyperson_sex);

    }

    @Override
    public CropParams getCropParams() {
        return cropHelper;
    }

    @Override
    public void onCropCancel() {
    }

    @Override
    public void onCropFailed(String error) {
    }



    private void showSexDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        String[] items = new String[]{"男", "女"};
        SexSelectListener listener = new SexSelectListener(this);
        dialog.setItems(items, listener);
        dialog.create().show();
    }

    /**
     * Compares the edited nick with the account's c() and the sex label with initialSex, marking
     * each change on the updater before start(). The label "男" maps to 1 and anything else to 2,
     * so "女" yields 2, which counts as no change when initialSex is 2.
     */
    final void saveProfile() {
        ProfileUpdater profileUpdater = new ProfileUpdater(getApplicationContext(), new SaveCallback(this));
        QihooAccount account = AccountManager.getAccount(this);
        String nick = nickEdit.getText().toString();
        if (!nick.equals(account.c())) {
            profileUpdater.nickChanged = true;
            profileUpdater.nickname = nick;
        } else {
            profileUpdater.nickChanged = false;
        }
        sex = sexView.getText().toString().equals("男") ? 1 : 2;
        if (sex != initialSex) {
            profileUpdater.sexChanged = true;
            profileUpdater.sex = sex;
        } else {
            profileUpdater.sexChanged = false;
        }

        profileUpdater.start();
    }

    @Override
    public void onPhotoCropped(Uri outputUri) {
        try {
            Logger.logDebug("test","onPhotoCropped:" +  outputUri);
            // Decodes the cropped image through the content resolver and uploads it; if the stream
            // cannot be opened, the error is only printed.
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(outputUri));
            avatarUploader.upload(this, bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The sync thread starts before the superclass finishes the activity.
        new BackSyncThread(this).start();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_modifyperson_avator:
                showPopup(getWindow().getDecorView());
                // After the popup opens over the decor view, the clicked image becomes
                // AvatarUploader's static target view.
                AvatarUploader.setTargetView((ImageView) v);
                break;
            case R.id.activity_modifyperson_sex:
                showSexDialog();
                break;
            case R.id.left_btn:
                // The title's back button also starts a sync before finishing.
                new SyncProfileThread(this).start();
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modifyperson);
        initViews();
        bindListeners();
        refreshProfile();
    }
}
