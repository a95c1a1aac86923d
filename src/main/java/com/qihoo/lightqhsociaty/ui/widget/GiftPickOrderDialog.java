/*
 * Notice dialog for a failed gift order with a confirm button that closes it and a contact button
 * that opens a chat room. On contact, if DataManager already holds a primary room config, the room
 * screen opens from it directly. Otherwise a background task asks the chat service over gRPC for
 * the user's joined rooms and opens the first one whose type value is 1. The task falls back to
 * the GHJutuanActivity screen when no room matches or the call fails. The dialog is dismissed as
 * soon as either path starts, so the task reports through the context it was given.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.chat.RoomInfo;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.ui.activity.GHJutuanActivity;
import com.qihoo.lightqhsociaty.ui.activity.RoomActivity;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.PrefsHelper;
import com.qihoo.lightqhsociaty.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

import net.renrira.gameunion.chatservice.ChannelSvc;
import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto;

public class GiftPickOrderDialog extends AlertDialog
        implements View.OnClickListener {

    private TextView msgView;
    private TextView comfirmView;
    private TextView openChatView;
    private ImageView contentBgView;
    private LinearLayout contentColorView;// gift_pick_content_color

    private View mView;
    private Context ctx;

    public GiftPickOrderDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.ctx = context;
        mView = LayoutInflater.from(context).inflate(
                R.layout.dialog_gift_order_fail, null);
        msgView = (TextView) mView.findViewById(R.id.gift_pick_msg);
        comfirmView = (TextView) mView.findViewById(R.id.gift_order_comfirm);
        openChatView = (TextView) mView.findViewById(R.id.gift_order_connect);
        contentBgView = (ImageView) mView.findViewById(R.id.gift_pick_content_bg);
        contentColorView = (LinearLayout) mView.findViewById(R.id.gift_pick_content_color);

        comfirmView.setOnClickListener(this);
        openChatView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_order_comfirm:
                dismiss();
                break;
            case R.id.gift_order_connect:
                // Fetched here only to test for null; openRoomActivity fetches the config again.
                RoomInfo info = DataManager.getInstance().getPrimaryConfig();
                if (info != null) {
                    openRoomActivity();
                } else {
                    // Asynchronous: the dialog is dismissed below before the reply arrives.
                    getRoomInfo();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same sizing as the notify dialog: 75% of screen width, height wrapping content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                (int) (UiUtils.getScreenWidth(ctx) * 0.75),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mView, layoutParams);
    }

    public void setContentBg(int resId) {
        contentBgView.setBackgroundResource(resId);
    }

    public void setContentBgColor(int resId){
        contentColorView.setBackgroundResource(resId);
    }

    public void setContentTextColor(String color){
        msgView.setTextColor(Color.parseColor(color));
    }

    public void setMessage(String msg) {
        msgView.setText(msg);
    }

    /**
     * Copies room name, id, status, token, type and app id into extras; status and token become
     * strings by concatenation, so a null token is sent as "null". An empty string is stored under
     * the room id key through PrefsHelper before the room screen starts.
     */
    private void openRoomActivity() {
        RoomInfo currentConfig = DataManager.getInstance()
                .getPrimaryConfig();
        Intent intent = RoomActivity.createIntent(ctx);
        intent.putExtra("roomName", currentConfig.getRoomName());
        intent.putExtra("roomId", currentConfig.getRoomId());
        intent.putExtra("roomstatus", "" + currentConfig.getStatus());
        intent.putExtra("token", "" + currentConfig.getAccessToken());
        intent.putExtra("type", currentConfig.getType());
        intent.putExtra("appid", currentConfig.getAppId());
        PrefsHelper.putConfigValue(ctx,
                currentConfig.getRoomId(), "");
        ctx.startActivity(intent);
    }

    private void getRoomInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // The task reads this value back by the "userid" key.
        params.put("userid", AccountManager.getInstance(ctx).userId);
        GetJoinedRoomListTask task = new GetJoinedRoomListTask(this,ctx);
        task.execute(params);
    }

    /**
     * Runs the joined-room lookup on a worker thread, then starts an activity from the result on
     * the main thread.
     */
    static class GetJoinedRoomListTask extends
            AsyncTask<Map, Void, GameUnionChatProto.MyRoomListReply> {

        final GiftPickOrderDialog dialog;
        private Context ctx;

        public GetJoinedRoomListTask(GiftPickOrderDialog dialog,Context ctx) {
            super();
            this.dialog = dialog;
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected GameUnionChatProto.MyRoomListReply doInBackground(Map... params) {
            GameUnionChatProto.MyRoomListReply response = null;
            try {
                // A blocking stub on the shared channel; it can block here because doInBackground
                // runs off the main thread.
                ChatServiceGrpc.ChatServiceBlockingStub stub = ChatServiceGrpc
                        .newBlockingStub(ChannelSvc.getInstance().getChannel());
                GameUnionChatProto.GetMyRoomListRequest.Builder requestBuilder = GameUnionChatProto.GetMyRoomListRequest
                        .newBuilder();
                // Both the user id and the channel suffix must parse as numbers; a
                // NumberFormatException, like any call error, is caught and becomes a null reply
                // that leads to the fallback screen.
                requestBuilder.setUserId(Long.parseLong((String) params[0].get("userid")));
                requestBuilder.setUnionId(Integer.parseInt(AppUtils.getChannelSuffix(ctx)));
                response = stub.getMyRoomList(requestBuilder.build());
            } catch (Exception e) {
                response = null;
            }

            return response;
        }

        @Override
        protected void onPostExecute(GameUnionChatProto.MyRoomListReply response) {
            // If errno is 0 but no room has type 1, the fallback activity is opened instead.
            if(response != null && response.getErrno() == 0){
                Intent i = RoomActivity.createIntent(ctx);
                boolean found = false;
                // Rooms are scanned in reply order and the first with room type value 1 wins;
                // later matches are ignored.
                for (int j = 0; j < response.getRoomsCount(); j++) {
                    if (response.getRooms(j).getRoom().getTypeValue() == 1) {
                        i.putExtra("roomName",
                                response.getRooms(j).getRoom().getRoomName());
                        i.putExtra("roomId",
                                response.getRooms(j).getRoom().getRoomId());
                        i.putExtra(
                                "roomstatus",
                                ""
                                        + response.getRooms(j).getRoom()
                                        .getStatusValue());
                        i.putExtra("token",
                                response.getRooms(j).getAccessToken() + "");
                        i.putExtra("type",
                                response.getRooms(j).getRoom().getTypeValue());
                        i.putExtra("appid", response.getRooms(j).getRoom()
                                .getAppId());
                        // Same empty-string prefs write as openRoomActivity, keyed by the chosen
                        // room id.
                        PrefsHelper.putConfigValue(
                                ctx,
                                response.getRooms(j).getRoom().getRoomId(),
                                "");
                        found = true;
                        break;
                    }
                }
                ctx.startActivity(found ? i : new Intent(ctx, GHJutuanActivity.class));


            }else{
                // Reached when the call threw or returned a nonzero errno.
                Intent i = new Intent(ctx,GHJutuanActivity.class);
                ctx.startActivity(i);
            }

        }

    }


}
