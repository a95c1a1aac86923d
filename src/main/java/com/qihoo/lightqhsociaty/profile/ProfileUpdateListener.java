/*
 * ProfileUpdater calls these in order, with onTaskFinished last, once per start, carrying the
 * overall result and the updater itself.
 */
package com.qihoo.lightqhsociaty.profile;

/**
 * ProfileUpdater 的进度: 任务开始, 昵称和性别各自的开始/失败/成功, 任务结束
 */
public interface ProfileUpdateListener {
    void onTaskStart();

    void onNicknameModifyStart();

    void onNicknameModifyFail(String msg);

    void onNicknameModifySuccess();

    void onGenderModifyStart();

    void onGenderModifyFail(String msg);

    void onGenderModifySuccess();

    void onTaskFinished(boolean isSuccess, ProfileUpdater updater);
}
