/*
 * Handles a new-message broadcast by playing the default notification sound for rooms without a
 * stored flag and by showing or hiding the main activity's message tip. The tip follows whether
 * the internal "msgnum" file has content, not anything in the broadcast itself.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

/**
 * 广播接收器, 处理新消息通知
 */
public class MessageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    public MessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        
        String hasMessage = AppUtils.readInternalFile(context, "msgnum");
        
        // 该聊天室没有标记时播放通知铃声
        String currentRoomId = intent.getStringExtra("roomid");
        // The config key is the "roomid" extra with "flag" appended, e.g. roomid 12 gives key
        // 12flag; any non-empty value silences the sound.
        String isCurrentRoom = PrefsHelper.getConfigValue(context, currentRoomId + "flag");
        if (TextUtils.isEmpty(isCurrentRoom)) {
            Uri notification = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone rt = RingtoneManager.getRingtone(
                    context.getApplicationContext(), notification);
            rt.play();
        }

        if (!TextUtils.isEmpty(hasMessage)) {
            activity.msgTipView.setVisibility(View.VISIBLE);
        } else {
            activity.msgTipView.setVisibility(View.GONE);
        }
    }
}
