/*
 * Progress listener for a profile update that only logs each stage: task start and finish, and
 * start, success or failure for the nickname and gender changes. It changes no activity state.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import com.qihoo.lightqhsociaty.profile.ProfileUpdateListener;
import com.qihoo.lightqhsociaty.profile.ProfileUpdater;
import com.qihoo.lightqhsociaty.util.Logger;

class SaveCallback implements ProfileUpdateListener {
    final ModifyPersonActivity activity;

    SaveCallback(ModifyPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStart() {
        Logger.logDebug("ModifyPersonActivity", "开始修改任务。");
    }

    @Override
    public void onNicknameModifyStart() {
        Logger.logDebug("ModifyPersonActivity", "开始修改昵称。");
    }

    @Override
    public void onNicknameModifyFail(String msg) {
        Logger.logDebug("ModifyPersonActivity", "昵称修改失败," + msg);
    }

    @Override
    public void onNicknameModifySuccess() {
        Logger.logDebug("ModifyPersonActivity", "昵称修改完成");
    }

    @Override
    public void onGenderModifyStart() {
        Logger.logDebug("ModifyPersonActivity", "开始修改性别。");
    }

    @Override
    public void onGenderModifyFail(String msg) {
        Logger.logDebug("ModifyPersonActivity", "修改性别失败," + msg);
    }

    @Override
    public void onTaskFinished(boolean isSuccess, ProfileUpdater updater2) {
        Logger.logDebug("ModifyPersonActivity", "完成修改任务。");
    }

    @Override
    public void onGenderModifySuccess() {
        Logger.logDebug("ModifyPersonActivity", "性别修改成功。");
    }
}
