/*
 * Handles MainActivity responses by tag. A union detail response is parsed for team info and a
 * notice, and the notice is stored in the UnionInfo singleton. UnionInfo's name and player count
 * are then shown. A non-null notice is also shown on screen and saved as a public chat message in
 * the local database. A chat info response is only parsed for its server config. Failures and
 * other tags are ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.GameInfo2;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.entity.UserInfo;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;
import com.qihoo.lightqhsociaty.util.JsonParser;

class UnionDetailCallback implements ResponseCallback {
    final MainActivity activity;

    UnionDetailCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Response response, String tag) {
    }

    @Override
    public void onFinish(Response response, String tag) {
        if ("uniondetail".equals(tag)) {
            String content = response.getContent();
            JsonParser.parseTeamInfo(content);
            GameInfo2 noticeInfo = JsonParser.parseNotice(content);
            UnionInfo unionInfo = UnionInfo.getInstance();
            unionInfo.setGameInfo(noticeInfo);
            TextView nameView = (TextView)this.activity.findViewById(R.id.activity_gh_gname);
            TextView pointsView = (TextView)this.activity.findViewById(R.id.activity_gh_jifen);
            String unionName = unionInfo.getName();
            // The view with the jifen id is filled from getPlayerCount.
            String points = unionInfo.getPlayerCount();
            nameView.setText(unionName);
            pointsView.setText(points);
            if (noticeInfo != null) {
                this.activity.noticeTextView.setText(noticeInfo.getContent());
                // The notice is stored as a UserInfo record. The name is the account's b field
                // when an account exists, and the avatar holds a fixed label. The email is "1",
                // the phone field holds the current time in milliseconds, and the address holds
                // the notice text.
                UserInfo message = new UserInfo();
                if (AccountManager.getAccount(this.activity) != null) {
                    message.setName("" + AccountManager.getAccount(this.activity).b);
                }

                message.setAvatar("公告");
                message.setEmail("1");
                message.setPhone("" + System.currentTimeMillis());
                message.setAddress(noticeInfo.getContent());
                // The row is written under the app's channel suffix, through the shared database
                // instance.
                String channel = AppUtils.getChannelSuffix((Context) this.activity);
                DatabaseUtil database = DatabaseUtil.getInstance(this.activity);
                ChatDbManager.insertPublic(database, channel, message);
            }
        } else if ("get_chat_info".equals(tag)) {
            JsonParser.parseServerConfig(response.getContent());
        }

    }
}
