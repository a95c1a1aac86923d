/*
 * Drives the gift pick dialog. The confirm button submits the typed code, cancel closes the
 * dialog, and the same object receives the server's reply. submitPick reads the WebView's user
 * agent and current url. It then calls UnionApi.pickAdminGift when the admin flag is set, or
 * UnionApi.pickGift with an HMAC-MD5 signature and a millisecond timestamp otherwise. Both reply
 * names go to showPickResult. On success it shows GiftSuccessDialog and calls Gift.buySuccess in
 * the page with the gift id and price; otherwise it shows the returned message.
 */
package com.qihoo.lightqhsociaty.ui.listener;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.ItemInfo2;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.ui.widget.GiftPickNotifyDialog;
import com.qihoo.lightqhsociaty.ui.widget.GiftSuccessDialog;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

public class GiftPickDialogListener implements View.OnClickListener,ResponseCallback {

    private Context context;
    private Dialog dialog = null;
    private EditText codeInput = null;
    private String giftId= "";
    private WebView webView;
    private boolean skipSign = false;//如果是会长发送的礼包码动态生的，就不用签名认证了(随便写的验证码)
    /**
     * Stays "-1" unless setPrice is called before the reply arrives. Whatever value it holds then
     * is what the page receives.
     */
    private String price = "-1";

    public GiftPickDialogListener(Context context, Dialog dialog, EditText codeInput, String giftId, WebView webView, boolean adminFlag) {
        this.context = context;
        this.dialog = dialog;
        this.codeInput = codeInput;
        this.giftId = giftId;
        this.webView = webView;
        this.skipSign = adminFlag;
    }

    /**
     * Builds qid, the reversed gift id, a fixed separator and the reversed qid, and passes that
     * string with the timestamp to AppUtils.hmacMd5. For example, qid "123" and gift "45" give
     * "123" + "54" + separator + "321".
     */
    private String signParams(String qid, String giftId, String timestamp) {
        return AppUtils.hmacMd5(qid + reverse2(giftId) + "@)!%" + reverse2(qid), timestamp);
    }

    private void submitPick() {
        // Both the code field and the WebView are needed, the latter for the user agent and the
        // url. Without either, the click does nothing and the dialog stays open.
        if (codeInput==null||webView==null){
            return;
        }
        String pickCode = codeInput.getText().toString();
        String userAgent = webView.getSettings().getUserAgentString();
        // A code of only spaces trims to length 0 and counts as empty. In that case the field gets
        // the warning background and the dialog stays open.
        if (!TextUtils.isEmpty(pickCode)&&pickCode.trim().length()!=0){
            QihooAccount account = AccountManager.getAccount(context);
            if (skipSign){
                UnionApi.pickAdminGift(context,account.c, account.d,account.b,webView.getUrl(),giftId,pickCode,userAgent,this);
            }else {
                long millis = System.currentTimeMillis();
                // The same timestamp string goes into both the signature and the request.
                String timestamp = millis + "";
                String sign = signParams(account.b, giftId, timestamp);
                UnionApi.pickGift(context,account.c, account.d, account.b, webView.getUrl(), giftId,pickCode,sign,timestamp,userAgent,this);
            }
            // The dialog closes as soon as the request is sent. The result later appears in a
            // separate dialog.
            if (dialog!=null){
                dialog.dismiss();
            }
        }else {
            //以警告背景提示验证码输入框
            codeInput.setBackgroundResource(R.drawable.btn_pickgift_yzm_warn);
        }
    }

    private void notifyBuySuccess(String giftId ,String price) {
        // For example, gift "7" with the default price gives
        // javascript:Gift.buySuccess({"giftId":"7","price":"-1"}), an object literal passed
        // straight to the page.
        String data = String.format("{\"giftId\":\"%s\",\"price\":\"%s\"}",giftId,price);
        String js = String.format("javascript:Gift.buySuccess(%s)",data);
        if (webView!=null){
            webView.loadUrl(js);
            Logger.logDebug("test","js:"+js);
        }
    }

    private String reverse2(String string) {
        StringBuilder builder = new StringBuilder(string);
        return builder.reverse().toString();
    }


    private void dismissDialog() {
        if (dialog!=null){
            dialog.dismiss();
        }
    }


    private void showPickResult(String pickResult) {
        ItemInfo2 itemInfo = JsonParser.parseShareInfo(pickResult);
        // Here the parsed item's name holds the status compared with "ok". On failure its icon
        // field is shown as the message text.
        if ("ok".equals(itemInfo.getName())){
            GiftSuccessDialog successDialog = new GiftSuccessDialog(context,itemInfo);
            notifyBuySuccess(giftId,price);
            successDialog.show();
        }else {
            GiftPickNotifyDialog notifyDialog = new GiftPickNotifyDialog(context);
            notifyDialog.setMessage(itemInfo.getIcon());
            notifyDialog.show();
        }


    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.dialog_getgift_lingqu:
                submitPick();
                break;
            case R.id.dialog_getgift_quxiao:
                dismissDialog();
                break;
        }
    }

    @Override
    public void onFinish(Response response, String name) {
        switch (name){
            // Both request names end in the same result handling. The admin case only adds a log
            // line.
            case "req_pick_gift":
                showPickResult(response.getBody());
                break;
            case "req_pick_admingift":
                Logger.logDebug("test","会长礼包领取");
                showPickResult(response.getBody());
                break;
        }
    }

    @Override
    public void onFail(Response response, String name) {
        switch (name){
            // Only failures of req_pick_gift produce a toast. A failed admin pick shows nothing.
            // The error message that is read is not used.
            case "req_pick_gift":
                if (response!=null){
                    response.getErrorMessage();
                }
                UiUtils.showToast(context,"网络连接失败!");
                break;
        }
    }
}
