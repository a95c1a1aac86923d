/*
 * Runs a chain that starts with the task being reported. If nickChanged is set, the nickname
 * request runs first, and both its success and its failure continue into modifyGender.
 * modifyGender either sends the gender request or finishes at once. The public fields are the
 * input and must be set before start. A nickname failure is remembered in success and reported at
 * the end even when the gender change succeeds.
 */
package com.qihoo.lightqhsociaty.profile;

import android.content.Context;
import android.os.Looper;

import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UcAccountRequests;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.api.request.listener.RequestListener;
import com.qihoo360.accounts.request.RequestDispatcher;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.request2.ModifyNickNameRequest;

/**
 * 修改昵称和性别: 只改标记了的项, 先昵称后性别. 请求在后台发出, 结果在主线程交给 listener
 */
public class ProfileUpdater {
    /**
     * nickname is only sent when nickChanged is true, and sex only when sexChanged is true.
     */
    public boolean nickChanged;
    public String nickname;
    public boolean sexChanged;
    public int sex;

    private final Context context;
    private final ProfileUpdateListener listener;
    /**
     * Starts true and only a nickname failure clears it; it is never reset, so starting the same
     * updater again after that failure still reports false.
     */
    private boolean success = true;

    public ProfileUpdater(Context context, ProfileUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        listener.onTaskStart();
        if (nickChanged) {
            modifyNickname();
        } else {
            modifyGender();
        }
    }

    private void modifyNickname() {
        listener.onNicknameModifyStart();
        QihooAccount account = AccountManager.getAccount(context);
        ClientAuthInfo client = new ClientAuthInfo("YOUR_CLIENT_AUTH_FROM", "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
        // With the main looper, the dispatcher delivers these callbacks on the main thread, so the
        // gender step also starts from there.
        RequestDispatcher dispatcher = new RequestDispatcher(context, client, Looper.getMainLooper(), new RequestListener() {
            @Override
            public void onRequestSuccess(GeneralResponse response) {
                // 保存新昵称, 下次比较和显示都用它
                AccountManager.saveAccountPref(context, AccountManager.getAccount(context), "key_nickname", nickname);
                listener.onNicknameModifySuccess();
                modifyGender();
            }

            @Override
            public void onRequestError(int errorType, int errorCode, String errorMessage, GeneralResponse response) {
                // Recorded before the chain continues, so a later gender success still ends with
                // onTaskFinished(false).
                success = false;
                listener.onNicknameModifyFail(errorMessage);
                // Example: nickChanged true, sexChanged false, and the request fails. The calls
                // are onTaskStart, onNicknameModifyStart, onNicknameModifyFail, then
                // onTaskFinished(false).
                modifyGender();
            }
        });
        dispatcher.sendRequest(new ModifyNickNameRequest(context, client, account.c, account.d, nickname));
    }

    private void modifyGender() {
        // With neither flag set, start comes straight here and finishes with true without sending
        // any request.
        if (!sexChanged) {
            listener.onTaskFinished(success, this);
            return;
        }
        listener.onGenderModifyStart();
        QihooAccount account = AccountManager.getAccount(context);
        UcAccountRequests.modifyUserCustomInfo(context, account.b, account.c, account.d, sex, new RequestListener() {
            @Override
            public void onRequestSuccess(GeneralResponse response) {
                listener.onGenderModifySuccess();
                listener.onTaskFinished(success, ProfileUpdater.this);
            }

            @Override
            public void onRequestError(int errorType, int errorCode, String errorMessage, GeneralResponse response) {
                listener.onGenderModifyFail(errorMessage);
                // Passes false directly and leaves success unchanged.
                listener.onTaskFinished(false, ProfileUpdater.this);
            }
        });
    }
}
