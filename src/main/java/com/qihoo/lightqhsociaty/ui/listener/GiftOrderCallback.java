/*
 * Handles the server's reply to a gift reservation made from a web page. The body is parsed into a
 * StatusInfo. On "ok", the page is told through JavaScript to remove the gift and a red success
 * dialog is shown. Any other status shows the server's message in one of two dialog types. onFail
 * is empty, so a failed request leaves the page and the user without feedback.
 */
package com.qihoo.lightqhsociaty.ui.listener;

import android.app.Activity;
import android.webkit.WebView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.StatusInfo;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.ui.widget.GiftPickNotifyDialog;
import com.qihoo.lightqhsociaty.ui.widget.GiftPickOrderDialog;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo360.accounts.QihooAccount;

public class GiftOrderCallback implements ResponseCallback {


    private Activity activity;

    private WebView webView;

    private String giftId;

    public GiftOrderCallback(Activity activity,WebView webView,String giftId){
        this.activity = activity;
        this.webView = webView;
        this.giftId = giftId;
    }

    @Override
    public void onFinish(Response response, String name) {
        StatusInfo statusInfo = JsonParser.parseStatusMessage(response.getBody());
        if ("ok".equals(statusInfo.getStatus())){
            notifyRemoved(giftId);
            if (activity!=null) {
                GiftPickNotifyDialog notifyDialog = new GiftPickNotifyDialog(activity);
                notifyDialog.setContentBg(R.drawable.giftorder_success);
                notifyDialog.setContentBgColor(R.drawable.btn_pickgift_bg_red);
                notifyDialog.setContentTextColor("#ffffffff");
                notifyDialog.setMessage("恭喜预约成功!");
                notifyDialog.show();
            }
        }else {
            boolean isTheLeader = false;
            // The union user id is turned into text and compared exactly with the account's b
            // field. For example, id 42 becomes "42". A match selects GiftPickNotifyDialog;
            // anything else selects GiftPickOrderDialog.
            String currentQid = ""+ UnionInfo.getInstance().getUserId();
            QihooAccount account = AccountManager.getAccount(activity);
            if (currentQid.equals(account.b)){
                isTheLeader = true;
            }
            Logger.logDebug("test","预约失败:"+statusInfo.getMessage());
            if (activity!=null && isTheLeader){
                GiftPickNotifyDialog dialog = new GiftPickNotifyDialog(activity);
                dialog.setMessage(statusInfo.getMessage());
                dialog.show();
            }else if (activity!=null && !isTheLeader){
                GiftPickOrderDialog dialog = new GiftPickOrderDialog(activity);
                dialog.setMessage(statusInfo.getMessage());
                dialog.show();
            }
        }
    }

    @Override
    public void onFail(Response response, String name) {

    }

    /**
     * 通知页面礼包已经领取完
     */
    private void notifyRemoved(String giftId) {
        Logger.logDebug("test","getGiftOrderListener.successCallback:"+giftId);
        // The gift id is inserted without quotes, so the page receives it as a script literal. For
        // example, "15" yields javascript:Gift.remove(15).
        String js = String.format("javascript:Gift.remove(%s)",giftId);
        // Without a WebView the page is simply not updated, while the success dialog still
        // appears.
        if (webView!=null){
            webView.loadUrl(js);
        }
    }
}
