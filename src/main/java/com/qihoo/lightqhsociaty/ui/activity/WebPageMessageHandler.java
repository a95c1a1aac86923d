/*
 * Turns messages posted for WebPageActivity into native screens and dialogs. Messages that
 * webCallHelper recognises go to it; the rest are chosen by message.what. Most cases read a String
 * payload from message.obj. Some cases finish the activity after starting another screen, and
 * unknown codes are ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.ui.listener.GiftOrderCallback;
import com.qihoo.lightqhsociaty.ui.widget.GiftPickOrderDialog;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import org.json.JSONObject;

class WebPageMessageHandler extends Handler {
    final WebPageActivity activity;

    WebPageMessageHandler(WebPageActivity webPageActivity) {
        this.activity = webPageActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // webCallHelper gets the first chance at every message, so a what value it claims never
        // reaches the switch below.
        if (activity.webCallHelper.isHandledMessage(message)) {
            activity.webCallHelper.handleMessage(message);
        } else {
            switch (message.what) {
                // Opens profile editing for a result, which arrives in the activity with request
                // code 192.
                case 1:
                    Logger.logDebug("WebPageActivity",
                            "修改用户信息。。。。");
                    activity.startActivityForResult(
                            ModifyPersonActivity.newIntent(activity.getContext()), 192);
                    break;
                // Cases 2 and 3 replace this page: the new screen is started first and this
                // activity is finished afterwards.
                case 2:
                    Intent i2 = GameActivity.newIntent(activity, 1);
                    activity.startActivity(i2);
                    activity.finish();
                    break;
                case 3:
                    Intent i3 = MainActivity.createIntent(activity);
                    activity.startActivity(i3);
                    activity.finish();
                    break;
                // message.obj must be a JSON string with "qid" and "nickname" keys. Bad JSON or a
                // missing key is swallowed and nothing is started.
                case 14:
                    try {
                        String str = (String) message.obj;

                        JSONObject object = new JSONObject(str);
                        String qid = object.getString("qid");
                        String nickname = object.getString("nickname");
                        activity.startActivity(GameUCActivity.createIntent(activity.getContext(), qid, nickname));
                    } catch (Exception e) {

                    }
                    break;
                // Cases 15 and 16 open the same gift dialog with a URL whose _t parameter is the
                // current time in milliseconds, so each request URL differs. The two cases differ
                // only in the final boolean passed to showGetGiftDialog.
                case 15:
                    String url = String.format(
                            "http://m.portal.example/gift/getCapcha?_t=%s",
                            System.currentTimeMillis());
                    UiUtils.showGetGiftDialog(activity, url,
                            (String) message.obj, activity.webView, false);
                    break;
                case 16:
                    String url2 = String.format(
                            "http://m.portal.example/gift/getCapcha?_t=%s",
                            System.currentTimeMillis());
                    UiUtils.showGetGiftDialog(activity, url2,
                            (String) message.obj, activity.webView, true);
                    break;
                // Requires a signed-in account; with none the message is dropped. The order
                // request carries the account's c and d fields, the current page URL and the text
                // from message.obj. GiftOrderCallback then reports back to this page's WebView.
                case 17:
                    final String text = (String) message.obj;
                    QihooAccount account = AccountManager.getAccount(activity.getApplicationContext());
                    if (account != null) {

                        UnionApi.getGiftOrder(account.c, account.d,
                                activity.webView.getUrl(), text,
                                new GiftOrderCallback(activity, activity.webView, text));

                    }
                    break;
                case 18:
                    Intent i = GameSearchActivity.newIntent(activity.getContext());
                    activity.startActivity(i);
                    break;
                // Opens message.obj as a URL in a new WebPageActivity that keeps this page's title
                // and from value.
                case 19:
                    Intent webIntent = com.qihoo.lightqhsociaty.ui.activity.WebPageActivity.createIntentFrom(activity
                                            .getApplicationContext(),
                            (String) message.obj, activity.pageTitle,
                            activity.from);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(webIntent);
                    break;
                // Shows the message.obj text in a GiftPickOrderDialog.
                case 20:
                    GiftPickOrderDialog orderDialog = new GiftPickOrderDialog(activity);
                    orderDialog.setMessage((String) message.obj);
                    orderDialog.show();
                    break;
                // message.obj is the uid passed to CouponActivity. This case sits last, but the
                // order of cases does not affect matching.
                case 10:
                    String uid = (String) message.obj;
                    Intent i10 = CouponActivity.createIntent(activity.getContext(), uid);
                    activity.startActivity(i10);
                    break;
            }

        }
    }
}
