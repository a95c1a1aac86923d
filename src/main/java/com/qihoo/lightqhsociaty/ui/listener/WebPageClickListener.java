/*
 * Opens a WebPageActivity when a view is tapped. The URL is taken either straight from the
 * constructor or, on the first click, from the "url" entry of a ParamSource. The intent factory is
 * chosen only by whether extras were given. The tag, title and internal flag are passed through
 * unchanged.
 */
package com.qihoo.lightqhsociaty.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.lightqhsociaty.role.ParamSource;
import com.qihoo.lightqhsociaty.ui.activity.WebPageActivity;

import java.util.Map;

public class WebPageClickListener implements View.OnClickListener {

    private Bundle extras;
    private String title;
    private String tag;
    private String url;
    private ParamSource paramsProvider;

    private boolean internal = true;

    /**
     * This constructor leaves url null, so onClick fetches it from the param source.
     */
    public WebPageClickListener(String tag, ParamSource paramSource, String title, Bundle extras, boolean internal) {
        this.tag = tag;
        this.title = title;
        this.extras = extras;
        this.paramsProvider = paramSource;
        this.internal = internal;
    }

    public WebPageClickListener(String tag, String secondUrl, String title, Bundle extras, boolean internal) {
        this.tag = tag;
        this.url = secondUrl;
        this.title = title;
        this.extras = extras;
        this.internal = internal;
    }


    @Override
    public void onClick(View view) {

        //从参数提供者中获取URL
        if (TextUtils.isEmpty(url) && paramsProvider != null) {
            // The lookup runs only while url is empty. Once fetched, the value stays in the field,
            // so later clicks reuse it even if the source's params change. A null map ignores the
            // click. A map without "url" leaves url null, and the page is still opened.
            Map paramsMap = paramsProvider.getParams();
            if (paramsMap == null) {
                return;
            }
            url = (String) paramsMap.get("url");
        }
        Context context = view.getContext();
        Intent intent;
        // createIntentWithExtras is used when extras exist; otherwise createIntentWithAccountCheck
        // is used.
        intent = extras != null ? WebPageActivity.createIntentWithExtras(context, url, title, tag, extras, internal) : WebPageActivity.createIntentWithAccountCheck(context, url, title, tag, internal);
        context.startActivity(intent);
    }

}
